/*
 * A compound view that inflates an edit field and a counter label into itself, then recolors the
 * label as the user types. While the trimmed text is empty, the label shows the limit in the
 * normal color. While the trimmed length is within mNumber, it shows that length in blue, and once
 * the length exceeds mNumber it turns red. The limit is only shown, not enforced, so longer text
 * is still accepted.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.R;

public class LimitNumberEdit extends RelativeLayout implements TextWatcher, View.OnFocusChangeListener {

    EditText mEditText;
    TextView mTextView;
    RelativeLayout mRootLayout;

    /**
     * Maximum character count, which stays 10 until setNumber changes it.
     */
    int mNumber = 10;
    Context mContext;

    public LimitNumberEdit(Context context) {
        this(context, null);
    }

    public LimitNumberEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init();
    }

    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.limit_number_edit, this);
        mEditText = findViewById(R.id.input);
        mTextView = findViewById(R.id.number);
        mEditText.addTextChangedListener(this);
        mRootLayout = findViewById(R.id.root);
    }

    // 设置提示
    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    // 设置最大的字数
    public void setNumber(int number) {
        // Resets the label to the new limit in the normal color. The current length shows again
        // only after the next text change.
        mNumber = number;
        mTextView.setText(mNumber + "个字");
        mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
    }

    public void setBackground(int resId) {
        mRootLayout.setBackgroundResource(resId);
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public String getText() {
        return mEditText.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts the trimmed text, so leading and trailing spaces never count. With mNumber 10, "
        // hello " gives length 5 and a blue label, while 12 letters give 12 in red.
        String str = mEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            if (length > mNumber) {
                mTextView.setText(length + "个字");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {
                mTextView.setText(length + "个字");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            }
        } else {
            mTextView.setText(mNumber + "个字");
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // When focus is lost while the text is longer than mNumber, focus is requested back, so
        // the user stays in the field until the text is short enough.
        if (!b) {
            String string = mEditText.getText().toString().trim();
            if (string.length() > mNumber){
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
            }
        }
    }
}
