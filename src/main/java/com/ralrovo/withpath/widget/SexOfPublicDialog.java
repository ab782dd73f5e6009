/*
 * Reuses the gender dialog's two toggle images to edit the user's sexual-orientation value and its
 * public flag, encoding the two image states as one of four strings. init turns the inherited
 * mGender string into image states, and the click overrides toggle each image on its own. submit
 * turns the states back into a string and saves it together with the inherited public flag.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.HashMap;
import java.util.List;

public class SexOfPublicDialog extends GenderPublicDialog
{
    TextView mSexOfLabelView;

    public SexOfPublicDialog(Context context, String sexOf, String sexOfPublic) {
        super(context, sexOf, sexOfPublic);
    }

    @Override
    public void init()
    {
        super.init();
        mSexOfLabelView = mView.findViewById(R.id.genderLabel);
        mSexOfLabelView.setText("性取向");
        // An empty value starts as "男", so only the boy image is active at first; a value outside
        // the four known strings leaves both images as the parent set them.
        if(TextUtils.isEmpty(mGender))
        {
            mGender = "男";
        }
        if(mGender.equals("男")){
            mBoyImage.setActivated(true);
        }else if(mGender.equals("女")){
            mGirlImage.setActivated(true);
        }else if(mGender.equals("男&女")){
            mBoyImage.setActivated(true);
            mGirlImage.setActivated(true);
        }else if(mGender.equals("禁欲系")){
            mBoyImage.setActivated(false);
            mGirlImage.setActivated(false);
        }
    }

    /**
     * Each image flips independently of the other, so both or neither may be active, which is what
     * gives submit its four cases.
     */
    @Override
    public void clickBoy() {
        if(mBoyImage.isActivated())
        {
            mBoyImage.setActivated(false);
        }else{
            mBoyImage.setActivated(true);
        }
    }

    @Override
    public void clickGirl() {
        if(mGirlImage.isActivated())
        {
            mGirlImage.setActivated(false);
        }else{
            mGirlImage.setActivated(true);
        }
    }

    @Override
    public void submit()
    {
        HashMap<String,Object> map = new HashMap<>();
        String sexOf;
        // Both active maps to "男&女", one active to its own value and neither to "禁欲系". This is the
        // same table init reads, so a saved value reopens with the same images.
        if(mBoyImage.isActivated()&&mGirlImage.isActivated())
        {
            sexOf = "男&女";
        }else if(mBoyImage.isActivated()){
            sexOf = "男";
        }else if(mGirlImage.isActivated()){
            sexOf = "女";
        }else{
            sexOf = "禁欲系";
        }
        map.put("sexof",sexOf);
        map.put("sexofPublic",mGenderPublic);
        String finalMSexOf = sexOf;
        mUserRequest4.updateUserDetailInfo(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> datas, String msg, String date, int total) {
                // Only on SUCCESS does the caller receive the new values and the dialog close; any
                // other code leaves it open.
                if(code==SUCCESS)
                {
                    if(mSubmitCompleteListener!=null)
                    {
                        mSubmitCompleteListener.onSubmitComplete(finalMSexOf,mGenderPublic);
                    }
                    dismiss();
                }
            }
        });
    }
}
