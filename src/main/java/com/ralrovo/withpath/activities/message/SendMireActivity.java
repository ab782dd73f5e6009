/*
 * Form for sending a red packet of a typed amount, with an optional message, to one user. The
 * receiver id comes from the launch extras. Submit parses the amount, calls sendRedForUser, and on
 * success returns the message and the new packet's id to the calling activity before closing. The
 * back image simply closes the screen.
 */
package com.ralrovo.withpath.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.RetIdWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class SendMireActivity extends MyActivity implements View.OnClickListener {

    ImageView mBackImage;
    TextView mSubmitView;
    EditText mCountEdit;
    EditText mContentEdit;
    MoneyRequest mMoneyRequest = new MoneyRequest();
    String mReceiveId;

    public static void launch(Activity activity, int requestCode, String receiveId){
        Bundle bundle = new Bundle();
        bundle.putString("receiveId", receiveId);
        ActivityHelper.changeActivityForResult(activity, bundle, SendMireActivity.class, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads "receiveId", the same key launch writes. It is read before the layout is set,
        // which is fine because it does not depend on any view.
        mReceiveId = getIntent().getExtras().getString("receiveId");
        setContentView(R.layout.activity_send_mire);
        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mCountEdit = (EditText) findViewById(R.id.count);
        mContentEdit = (EditText) findViewById(R.id.content);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            submit();
        } else if (id == R.id.back) {
            finish();
        }
    }

    public void submit() {
        String countString = mCountEdit.getText().toString();
        String contentString = mContentEdit.getText().toString();
        // An empty message is replaced with the default greeting. The default, not an empty
        // string, is what gets sent and returned.
        if(TextUtils.isEmpty(contentString)){
            contentString = "恭喜发财";
        }
        int count = 0;
        // Any text that parseInt rejects shows the limit toast and stops before a request is made.
        // That includes an empty field, non-digits, or a value beyond int range such as
        // "3000000000".
        try{
            count = Integer.parseInt(countString);
        }catch (Exception e){
            ToastHelper.showToast("金额超出限制");
            return;
        }

       // A final copy so the anonymous callback can put the message into the result.
       final String finalContent = contentString;
        // The callback's own count parameter hides the parsed amount inside onResponse.
        mMoneyRequest.sendRedForUser(mReceiveId, count, contentString, new OnResponseListener<RetIdWrapper>() {
            @Override
            public void onResponse(int statusCode, RetIdWrapper baseData, List<RetIdWrapper> baseDatas, String errorCode, String msg, int count) {
                if(statusCode == SUCCESS){
                    Intent intent = new Intent();
                    intent.putExtra("content", finalContent);
                    // The new packet's id from the response is passed back, presumably so the
                    // caller can refer to the packet.
                    intent.putExtra("id", baseData.getRet().getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
