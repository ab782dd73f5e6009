/*
 * First step of identity verification: the user types a real name and an ID number, and the input
 * is checked locally. On success, both values are passed to IdentityAuthenticationActivity for the
 * photo check. Nothing is sent over the network from this screen.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;

public class CertificateAuthenticationActivity extends WithPathActivity implements View.OnClickListener {
    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,CertificateAuthenticationActivity.class);
    }
    TextView mSweepyard;            //扫码认证
    EditText mInputName;            //输入真是姓名
    EditText mInputIdcard;          //输入真实身份证
    TextView mNext;                 //下一步

    @Override
    public void initWidget() {
        setTitle("证件认证");
        mInputName= (EditText) findViewById(R.id.real_name);
        mInputIdcard= (EditText) findViewById(R.id.id_number);
        mNext= (TextView) findViewById(R.id.next);
        mNext.setOnClickListener(this);
    }


    /**
     * 验证身份证号是否符合规则
     *
     * @param personIdCode 身份证号
     */
    public boolean personIdValidation(String personIdCode) {
        // matches() requires the whole string to fit one of three forms: 17 digits followed by an
        // upper-case X, exactly 15 digits, or exactly 18 digits. A lower-case x, spaces or any
        // other length is refused, and no checksum is computed.
        if (personIdCode.matches("[0-9]{17}X") || personIdCode.matches("[0-9]{15}") || personIdCode.matches("[0-9]{18}")) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next: //下一步
                String name=mInputName.getText().toString();
                String idCard=mInputIdcard.getText().toString();
                // Checks run in this order: empty name, empty ID, ID format. The first failure
                // shows its toast and stops the click.
                if(TextUtils.isEmpty(name)){
                    ToastHelper.showToast("请填写姓名");
                    return;
                }
                if(TextUtils.isEmpty(idCard)){
                    ToastHelper.showToast("请填写身份证号");
                    return;
                }
                //验证身份证
                if(!personIdValidation(idCard)){
                    ToastHelper.showToast("请输入正确身份证号");
                    return;
                }
                // The values are read again from the fields rather than reused from name and
                // idCard, but they hold the same text at this point.
                IdentityAuthenticationActivity.launch(this,mInputName.getText().toString(),mInputIdcard.getText().toString());//进入证件图片校验
                break;
            default:break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_authentication;
    }

}
