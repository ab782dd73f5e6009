/*
 * Lets the user pick a gender and one of three visibility levels for it, then saves both to the
 * server. init finds the views and activates the images that match the strings passed to the
 * constructor. Each tap clears its group (initGender or initPublic) before it activates one image
 * and records the matching string, so at most one image per group is lit. submit sends the two
 * held strings through UserRequest. Only on success does it report them to the listener and close
 * the dialog.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenderPublicDialog extends BaseDialog implements View.OnClickListener {

    ImageView mNoImage;
    ImageView mSomeImage;
    ImageView mAllImage;
    ImageView mBoyImage;
    ImageView mGirlImage;
    TextView mSubmitView;
    TextView mCancelView;
    /**
     * Gender string held for submit. The constructor replaces null or empty with "男", so the
     * equals calls in init never see null.
     */
    String mGender;
    /**
     * Visibility string. It may stay null or empty, in which case no visibility image is lit and
     * submit sends it as is.
     */
    String mGenderPublic;
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * Optional; it is called only after a successful save.
     */
    OnSubmitCompleteListener mSubmitCompleteListener;

    public GenderPublicDialog(Context context, String gender, String genderPublic) {
        super(context);
        mGender = gender;
        // Any gender value other than "男" or "女" is kept, but init then lights neither gender
        // image.
        if(TextUtils.isEmpty(mGender)) mGender = "男";
        mGenderPublic = genderPublic;
    }

    public void setSubmitCompleteListener(OnSubmitCompleteListener submitCompleteListener) {
        mSubmitCompleteListener = submitCompleteListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_gender_public;
    }

    @Override
    public void init() {
        // The lookups below read mView, which this class does not set itself.
        super.init();
        mBoyImage = (ImageView) mView.findViewById(R.id.boyImage);
        mBoyImage.setOnClickListener(this);
        mGirlImage = (ImageView) mView.findViewById(R.id.girlImage);
        mGirlImage.setOnClickListener(this);
        mAllImage = (ImageView) mView.findViewById(R.id.allImage);
        mAllImage.setOnClickListener(this);
        mSomeImage = (ImageView) mView.findViewById(R.id.someImage);
        mSomeImage.setOnClickListener(this);
        mNoImage = (ImageView) mView.findViewById(R.id.noImage);
        mNoImage.setOnClickListener(this);
        mSubmitView = (TextView) mView.findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mCancelView = (TextView) mView.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);
        if(mGender.equals("男"))mBoyImage.setActivated(true);
        else if(mGender.equals("女")) mGirlImage.setActivated(true);
        if(!TextUtils.isEmpty(mGenderPublic)) {
            // These three literals must match the strings onClick assigns, or a saved value would
            // show no selection when the dialog reopens.
            if (mGenderPublic.equals("完全公开")) mAllImage.setActivated(true);
            else if (mGenderPublic.equals("路友可见")) mSomeImage.setActivated(true);
            else if (mGenderPublic.equals("完全保密")) mNoImage.setActivated(true);
        }
    }

    /**
     * Clears both gender images before lighting this one, so the pair stays mutually exclusive;
     * clickGirl works the same way.
     */
    public void clickBoy() {
        initGender();
        mBoyImage.setActivated(true);
        mGender = "男";
    }

    public void clickGirl() {
        initGender();
        mGirlImage.setActivated(true);
        mGender = "女";
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id. The three visibility cases repeat the clear-then-activate
        // pattern of clickBoy for their own group.
        switch (v.getId()) {
            case R.id.boyImage:
                clickBoy();
                break;
            case R.id.girlImage:
                clickGirl();
                break;
            case R.id.allImage:
                initPublic();
                mAllImage.setActivated(true);
                mGenderPublic = "完全公开";
                break;
            case R.id.someImage:
                initPublic();
                mSomeImage.setActivated(true);
                mGenderPublic = "路友可见";
                break;
            case R.id.noImage:
                initPublic();
                mNoImage.setActivated(true);
                mGenderPublic = "完全保密";
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the keys "gender" and "genderPublic". On a non-success action nothing happens and the
     * dialog stays open, so the user can submit again.
     */
    public void submit() {
        Map<String, Object> param = new HashMap<>();
        param.put("gender", mGender);
        param.put("genderPublic", mGenderPublic);
        mUserRequest4.updateUserBaseInfo(param, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int action, BaseData2 data, List<BaseData2> list, String msg, String url, int total) {
                if (action == SUCCESS) {
                    if (mSubmitCompleteListener != null) {
                        // The fields are read when the response arrives, not when the request was
                        // sent, so a tap made in between changes what the listener receives.
                        mSubmitCompleteListener.onSubmitComplete(mGender, mGenderPublic);
                    }
                    dismiss();
                }
            }
        });
    }

    public void initGender(){
        mBoyImage.setActivated(false);
        mGirlImage.setActivated(false);
    }

    public void initPublic() {
        mAllImage.setActivated(false);
        mSomeImage.setActivated(false);
        mNoImage.setActivated(false);
    }

    /**
     * Receives the gender and visibility strings that were just saved.
     */
    public interface OnSubmitCompleteListener{
        void onSubmitComplete(String gender,String genderPublic);
    }

    @Override
    public int getHeight() {
        // The height wraps the layout content; the width is left to BaseDialog.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
