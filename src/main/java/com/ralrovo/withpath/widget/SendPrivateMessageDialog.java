/*
 * Shows a dialog for writing a private message to one user, with that user's name and
 * circle-cropped avatar set through setWidget. The message is sent when the keyboard's send action
 * fires. The send uses the receiver id, message id and relate value stored earlier by
 * setSendParams, so setWidget must run after init and setSendParams before the user sends.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.BaseDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.MessageRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class SendPrivateMessageDialog extends BaseDialog
{
    ImageView mHeadImage;
    TextView mNameView;
    EditText mInputEdit;

    MessageRequest mMessageRequest2 = new MessageRequest();
    String mReciverId,mPmessageId;
    int mRelate;

    public SendPrivateMessageDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        mHeadImage = mView.findViewById(R.id.head);
        mNameView = mView.findViewById(R.id.name);
        mInputEdit = mView.findViewById(R.id.input);
        mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, and returning false in every case leaves the
                // editor's default handling in place.
                if(actionId== EditorInfo.IME_ACTION_SEND)
                {
                    // Because of the trim, input made only of spaces counts as empty and gets the
                    // warning toast instead of a request.
                    String privateMessage = mInputEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(privateMessage))
                    {
                        mMessageRequest2.sendPrivateMessage(mReciverId, privateMessage, mPmessageId, mRelate, new OnResponseListener<BaseData2>() {
                            @Override
                            public void onResponse(int code, BaseData2 data, List<BaseData2> datas, String msg, String date, int total) {
                                // Only a SUCCESS code confirms and closes the dialog; on any other
                                // code nothing is shown and the typed text stays for another try.
                                if(code==SUCCESS)
                                {
                                    ToastHelper.showToast("发送成功 :)");
                                    dismiss();
                                }
                            }
                        });
                    }else{
                        ToastHelper.showToast("私信不能为空");
                    }
                }
                return false;
            }
        });
    }

    public void setWidget(String name,String headUrl) {
        mNameView.setText(name);
        Glide.with(mContext).load(headUrl).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
    }

    public void setSendParams(String reciverId,String pmessageId,int relate) {
        mReciverId = reciverId;
        mPmessageId = pmessageId;
        mRelate = relate;
    }

    @Override
    public int getHeight() {
        // A fixed 260dp height, converted to pixels for the current density.
        return MeasureHelper.dip2px(260);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_send_message;
    }
}
