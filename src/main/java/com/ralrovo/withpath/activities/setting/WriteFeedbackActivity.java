/*
 * Feedback screen. The action bar's send item submits the typed text through
 * CommonRequest.addFeedBack, and a chat icon opens a customer chat.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class WriteFeedbackActivity extends WithPathActivity implements View.OnClickListener{
EditText mInputEdit;
    CommonRequest mCommonRequest2=new CommonRequest();
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, WriteFeedbackActivity.class);
    }

    @Override
    public void onClick(View v) {

    }

    public void feedBack() {
        String content =mInputEdit.getText().toString();
        // Text made only of whitespace is rejected here, but the untrimmed text is what gets sent.
        if(TextUtils.isEmpty(content.trim())){
            ToastHelper.showToast("请输入内容");
            return;
        }
        mCommonRequest2.addFeedBack(content, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int reqType, BaseData2 newTypeBase, List<BaseData2> newTypeBases, String errMsg, String errDetail, int resposeCode) {
                // Only reqType 3 shows the thank-you toast and closes the screen. Other replies
                // leave the typed text in place.
                if(reqType==SUCCESS){
                    ToastHelper.showToast("感谢您的反馈，如有紧急情况可致电客服电话：400 000 0000");
                    finish();
                }
            }
        });
    }

    @Override
    public void initWidget() {
        ImageView imgView=(ImageView)findViewById(R.id.iv_customer_chat);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer service chat
                ChatActivity.launch("2d341e800000000000000001", 7,ChatActivity.class);
            }
        });
        setTitle("反馈");
        mActionBarLayout.setMenuText("发送");
        // The send item is the only caller of feedBack. The empty onClick handles nothing.
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                feedBack();
            }
        });
        // Bound after the listeners are registered. This order works because feedBack can only run
        // on a later click.
        mInputEdit =(EditText)findViewById(R.id.input);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_feedback;
    }
}
