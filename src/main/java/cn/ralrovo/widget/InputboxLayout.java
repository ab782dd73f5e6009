/*
 * Binds a logo image and a text field inside a view that is already inflated, and sets the logo
 * and hint once in the constructor. Callers then read the typed text or switch the field to masked
 * password entry.
 */
package cn.ralrovo.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ralrovo.R;

public class InputboxLayout {

    View mRootView;
    Activity mActivity;

    ImageView mLogoImage;
    EditText mInputEdit;

    /**
     * The view must contain children with ids logo and input. Otherwise the lookups return null
     * and the two setters below throw.
     */
    public InputboxLayout(Activity activity, View view, String hint, int logoId) {
        mActivity = activity;
        mRootView = view;
        mLogoImage = mRootView.findViewById(R.id.logo);
        mInputEdit = mRootView.findViewById(R.id.input);

        mLogoImage.setImageResource(logoId);
        mInputEdit.setHint(hint);
    }

    public String getInputText() {
        return mInputEdit.getText().toString();
    }

    public EditText getInputEdit() {
        return mInputEdit;
    }

    public void setPassword() {
        // Combining the text class with the password variation makes the field mask what is typed.
        getInputEdit().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }
}
