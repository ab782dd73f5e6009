/*
 * Lets the user change an existing password or set a first one, with the mode taken from the type
 * extra. Mode 1 shows old and new password fields. Mode 0 relabels them as password and
 * confirmation and hides the forgot-password link. submit checks the input and maps the two fields
 * to old and new password by mode, then updatePwd checks lengths before sending
 * updateUserPassword. The screen closes when the request answers with status 3.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.login.ForgetPwdActivity;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class AlterActivity extends WithPathActivity implements View.OnClickListener{


    public static void launch(Context context, int type){
        Bundle bundle = new Bundle();
        //0 未设置密码  1已设置
        bundle.putInt("type",type);
        ActivityHelper.changeActivity(context,bundle,AlterActivity.class);
    }

    UserRequest mUserRequest = new UserRequest();
    TextView mLabel1View;
    TextView mLabel2View;
    TextView mForgetView;
    TextView mSubmitView;
    EditText mPwd1Edit;
    EditText mPwd2Edit;
    ImageView mEyeImage;
    /**
     * Stays -1 until initWidget reads the extra. With any value other than 0 or 1, submit sends
     * nothing.
     */
    int mType = -1;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forgetPwd:
                forgetPwd();
                break;
            case R.id.eye:
                seePwd();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    //忘记密码
    public void forgetPwd(){
        ForgetPwdActivity.launch(this);
    }

    //看见密码
    public void seePwd(){
        // Selected means both fields are masked. Each tap flips the state and sets the same input
        // type on both fields so they always match.
        if(mEyeImage.isSelected()){
            mEyeImage.setSelected(false);
            mEyeImage.setImageResource(R.drawable.release_btn_see);
            mPwd2Edit.setInputType(InputType.TYPE_CLASS_TEXT);
            mPwd1Edit.setInputType(InputType.TYPE_CLASS_TEXT);
        }else{
            mEyeImage.setSelected(true);
            mEyeImage.setImageResource(R.drawable.release_btn_anonymity);
            mPwd2Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPwd1Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    //检查数据是否合法，然后进行修改和设置密码
    public void submit(){
        String pwd1 = mPwd1Edit.getText().toString();
        String pwd2 = mPwd2Edit.getText().toString();
        // pwd1 must pass InputCheckHelper.isRightPasswordInput and pwd2 must contain both letters
        // and digits before the mode decides how the two are used.
        if(! InputCheckHelper.isRightPasswordInput(pwd1)) return;
        if(!InputCheckHelper.isLetterDigit(pwd2)){
            ToastHelper.showToast("密码至少包含英文和数字");
            return;
        }
        // In mode 1, pwd1 is the old password and pwd2 the new one. In mode 0, both hold the new
        // password and must pass the repeat check, and an empty old password is sent.
        if(mType == 1){
            updatePwd(pwd1,pwd2);
        }else if(mType == 0){
            if(InputCheckHelper.isRightPasswordAgainInput(pwd1,pwd2)){
                updatePwd("",pwd2);
            }
        }

    }

    //修改密码和设置密码均从此接口进入
    public void updatePwd(String oldPwd,String newPwd){
        // Length limits are inclusive, from 6 to 18 characters: a 5-character password is refused
        // and one of 18 is accepted. Mode 0 checks only the new password because the old one is
        // empty.
        if(mType == 1){
            if(oldPwd.length()<6 || oldPwd.length()>18){
                ToastHelper.showToast("密码长度6-18位");
                return;
            }
            if(newPwd.length()<6 || newPwd.length()>18){
                ToastHelper.showToast("密码长度6-18位");
                return;
            }
        }else if(mType == 0){
            if(newPwd.length()<6 || newPwd.length()>18){
                ToastHelper.showToast("密码长度6-18位");
                return;
            }
        }

        mUserRequest.updateUserPassword(oldPwd, newPwd, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int reqStatus, BaseData2 object, List<BaseData2> list, String statusCode, String errorMessage, int length) {
                if(reqStatus == SUCCESS){
                    ToastHelper.showToast("修改成功");
                    AlterActivity.this.finish();
                }
            }
        });
    }


    @Override
    public void initWidget() {
        setTitle("修改密码");
        // Expects the bundle placed by launch, and the mode must be read before setData runs.
        mType = getIntent().getExtras().getInt("type");
        mLabel1View = (TextView) findViewById(R.id.pwd1Label);
        mLabel2View = (TextView) findViewById(R.id.pwd2Label);
        mForgetView = (TextView) findViewById(R.id.forgetPwd);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mForgetView.setOnClickListener(this);
        mSubmitView.setOnClickListener(this);
        mPwd1Edit = (EditText)findViewById(R.id.pwd1Edit);
        mPwd2Edit = (EditText) findViewById(R.id.pwd2Edit);
        mEyeImage = (ImageView) findViewById(R.id.eye);
        mEyeImage.setOnClickListener(this);
        mEyeImage.setSelected(false);
        setData();
    }

    public void setData(){
        // Mode 1 keeps the labels from the layout and the title set in initWidget.
        if(mType == 0){
            setTitle("设置密码");
            mLabel1View.setText("输入密码：");
            mLabel2View.setText("再次确认：");
            mForgetView.setVisibility(View.GONE);

        }else if(mType == 1){

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter;
    }
}
