/*
 * Holds all content in one vertical LinearLayout inside the scroll view, whose children are edit
 * boxes and images in reading order. All edit boxes share one key listener and one focus listener.
 * The focus listener keeps mLastFocusEdit, which is where insertImage splits, and the key listener
 * sends backspace to the image-removal check. Each image keeps its path as its view tag, and
 * buildEditData reads that tag back as a String.
 */
package cn.ralrovo.richEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排编辑器：竖直排列的编辑框与图片。插入图片时在光标处拆开当前编辑框，
 * 图片下方总有一个编辑框；在图片下方编辑框的开头按删除键会删掉图片并把文字并回上一个编辑框。
 */
public class RichTextEditor extends ScrollView {

    /**
     * The scroll view's only child. Index 0 is always the first edit box, since removal only
     * touches index 2 and beyond.
     */
    private LinearLayout mAllLayout;
    /**
     * Never null: it is set in the constructor and then updated on focus, on insert and on merge,
     * so insertImage always has a box to split.
     */
    private EditText mLastFocusEdit;
    private OnKeyListener mKeyListener;
    private OnFocusChangeListener mFocusListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAllLayout = new LinearLayout(context);
        mAllLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mAllLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    onBackspacePress((EditText) v);
                }
                // Returning false lets the edit box still handle the key, so a backspace that does
                // not merge deletes text as usual.
                return false;
            }
        };
        mFocusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusEdit = (EditText) v;
                }
            }
        };

        mLastFocusEdit = createEditText("请输入内容");
        mAllLayout.addView(mLastFocusEdit);
    }

    private EditText createEditText(String hint) {
        DeletableEditText editText = new DeletableEditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setBackground(null);
        editText.setHint(hint);
        editText.setOnKeyListener(mKeyListener);
        editText.setOnFocusChangeListener(mFocusListener);
        return editText;
    }

    /**
     * At the start of an edit box that sits below an image, removes the image and joins the text
     * onto the end of the edit box above it.
     */
    private void onBackspacePress(EditText editText) {
        int index = mAllLayout.indexOfChild(editText);
        // Nothing happens unless the cursor is at the very start, there are at least two views
        // above this box and the view directly above is an image. Index 2 is the first position
        // where this can hold.
        if (editText.getSelectionStart() != 0 || index < 2 || !(mAllLayout.getChildAt(index - 1) instanceof ImageView)) {
            return;
        }
        // insertImage always places an image between two edit boxes, so the view two above an
        // image is an edit box and this cast holds.
        EditText preEdit = (EditText) mAllLayout.getChildAt(index - 2);
        // The length is taken before appending so the cursor lands at the join. For example, "ab"
        // above and "cd" below become "abcd" with the cursor after "ab".
        int length = preEdit.length();
        // The lower box is removed first; removing the image first would shift the box to index -
        // 1.
        mAllLayout.removeViewAt(index);
        mAllLayout.removeViewAt(index - 1);
        preEdit.append(editText.getText());
        preEdit.requestFocus();
        preEdit.setSelection(length);
        mLastFocusEdit = preEdit;
    }

    /**
     * 在最后获得焦点的编辑框的光标处插入图片，光标后的文字移到图片下方的新编辑框。
     */
    public void insertImage(String imagePath) {
        String text = mLastFocusEdit.getText().toString();
        // A value of -1 means there is no selection, and then the whole text stays above the image
        // while the new box below starts empty.
        int cursor = mLastFocusEdit.getSelectionStart();
        if (cursor < 0) {
            cursor = text.length();
        }
        // Text before the cursor stays in this box. For example, "hello" with the cursor at 2
        // keeps "he" here, and "llo" moves to the box added below the image at index + 2.
        mLastFocusEdit.setText(text.substring(0, cursor));
        int index = mAllLayout.indexOfChild(mLastFocusEdit);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setTag(imagePath);
        Glide.with(getContext()).load(imagePath).into(imageView);
        mAllLayout.addView(imageView, index + 1);

        EditText nextEdit = createEditText("");
        nextEdit.setText(text.substring(cursor));
        mAllLayout.addView(nextEdit, index + 2);
        nextEdit.requestFocus();
        nextEdit.setSelection(0);
        mLastFocusEdit = nextEdit;
    }

    /**
     * 按顺序列出内容：每个编辑框一段文字，每张图片一个路径。
     */
    public List<EditData> buildEditData() {
        // Adds one entry per child, in layout order, including empty boxes. Text entries have a
        // null imagePath and image entries have a null inputStr.
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < mAllLayout.getChildCount(); i++) {
            View child = mAllLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                data.imagePath = (String) child.getTag();
            }
            dataList.add(data);
        }
        return dataList;
    }

    public static class EditData {
        String inputStr;
        String imagePath;

        public String getInputStr() {
            return inputStr;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
