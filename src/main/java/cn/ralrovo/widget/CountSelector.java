/*
 * Quantity picker made of a reduce button, an editable number and an add button that keeps mCount
 * between mMinCount and mMaxCount. Every text change, whether typed or set by the buttons or
 * setters, passes through afterTextChanged. That method parses the text, replaces out-of-range or
 * overlong values with the nearest bound and notifies the listener. Clearing the field leaves
 * mCount unchanged until focus leaves, when the minimum is written back.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ralrovo.R;
import cn.ralrovo.helpers.TextHelper;

public class CountSelector extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private Context mContext;

    //    数量减少按钮
    private Button mReduceBtn, mAddBtn;
    //    数量编辑框
    private EditText mEditText;
    //    数量字段
    private int mCount;

    private int mMinCount = 1;
    private int mMaxCount = Integer.MAX_VALUE;

    /**
     * -1 means no text color attribute was given.
     */
    private int mColorId = -1;

    public CountSelector(Context context) {
        this(context, null);
    }

    public CountSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.count_selector, this);

        mEditText = (EditText) findViewById(R.id.count_selector_edit);
        mEditText.addTextChangedListener(this);
        mEditText.setOnFocusChangeListener(this);
        mReduceBtn = (Button) findViewById(R.id.count_selector_reduce);
        mReduceBtn.setOnClickListener(this);
        mAddBtn = (Button) findViewById(R.id.count_selector_add);
        mAddBtn.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountSelector);
        mMinCount = typedArray.getInt(R.styleable.CountSelector_CountSelector_minCount, mMinCount);
        mMaxCount = typedArray.getInt(R.styleable.CountSelector_CountSelector_maxCount, mMaxCount);

        mColorId = typedArray.getColor(R.styleable.CountSelector_CountSelector_textColor, mColorId);

        typedArray.recycle();


        // Starts at the minimum; this setText already runs afterTextChanged, which sets mCount, so
        // the parse below gives the same result.
        mEditText.setText("" + mMinCount);

        if (mColorId != -1) {
            setCountColor(mColorId);
        }
        mCount = Integer.parseInt(mEditText.getText().toString());
    }

    /**
     * 设置最大可选择的数量
     */
    public void setMaxCount(int maxCount) {
        // The current count is not clamped to the new maximum until the text next changes.
        this.mMaxCount = maxCount;
    }

    /**
     * Resets the field to the new minimum whatever the current count; the setText runs
     * afterTextChanged, which updates mCount and notifies the listener.
     */
    public void setMinCount(int minCount) {
        this.mMinCount = minCount;
        mEditText.setText(this.mMinCount + "");
    }

    public void setCountColor(int colorId) {
        mEditText.setTextColor(colorId);
    }

    /**
     * A click at a bound changes nothing but still notifies the listener; when the count does
     * change, setText also runs afterTextChanged, which notifies with the same count.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.count_selector_reduce) { //点击减少数量按钮
            if (mCount > mMinCount) {
                mCount -= 1;
                mEditText.setText("" + mCount);
            }
        } else if (v.getId() == R.id.count_selector_add) { //点击增加数量按钮
            if (mCount < mMaxCount) {
                mCount += 1;
                mEditText.setText("" + mCount);
            }
        }

        if (mOnCountChangeListener != null) {
            mOnCountChangeListener.onCountChange(mCount);
        }
        mEditText.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is allowed while editing; mCount keeps its previous value and
        // onFocusChange restores the minimum.
        if(TextUtils.isEmpty(s))
        {
            mEditText.clearFocus();
            return;
        }
        // Text too long for int is replaced by the nearest bound.
        try {
            mCount = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            // Example: with the default maximum, typing 2147483648 overflows and becomes
            // 2147483647; other unparsable text not starting with a minus, such as a lone plus
            // sign, also becomes the maximum.
            mEditText.setText((s.toString().startsWith("-") ? mMinCount : mMaxCount) + "");
            TextHelper.setSelectionInLast(mEditText);
            return;
        }
        // Example: with a maximum of 10, typing 15 sets mCount to 10 and writes 10, which runs
        // this method again with an in-range value; both calls then notify the listener with 10.
        if (mCount > mMaxCount) {
            //需要定位到光标最后面 否则输入数字i过大后 光标会跑到前面
            mCount = mMaxCount;
            mEditText.setText(mMaxCount + "");
            TextHelper.setSelectionInLast(mEditText);
        }
        if (mCount < mMinCount) {
            //需要定位到光标最后面 否则输入数字i过小后 光标会跑到前面
            mCount = mMinCount;
            mEditText.setText(mMinCount + "");
            TextHelper.setSelectionInLast(mEditText);
        }
        if (mOnCountChangeListener != null) {
            mOnCountChangeListener.onCountChange(mCount);
        }
    }


    private OnCountChangeListener mOnCountChangeListener;

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.mOnCountChangeListener = onCountChangeListener;
    }

    public interface OnCountChangeListener {
        public void onCountChange(int count);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (TextUtils.isEmpty(mEditText.getText())) {
                mEditText.setText(mMinCount + "");
            }
        }
    }

    /**
     * Reads the field rather than mCount, so an empty or unparsable field reports mMinCount.
     */
    public int getCount() {
        Integer count;
        try {
            count = Integer.valueOf(String.valueOf(mEditText.getText()));
        } catch (NumberFormatException e) {
            count = null;
        }

        if (count == null) {
            return mMinCount;
        } else {
            return count;
        }
    }

    /**
     * Throws NumberFormatException for non-numeric text; out-of-range numbers are clamped when the
     * setText below runs afterTextChanged.
     */
    public void setCount(String text) {
        mCount = Integer.valueOf(text);
        mEditText.setText(mCount + "");
    }
}
