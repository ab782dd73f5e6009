/*
 * Edits the user's email. The field starts with the current address from the launch extras. The
 * confirm text turns to the active colour only when the trimmed input is a valid email that
 * differs from that starting value. initEdit recomputes that colour and the clear button's
 * visibility once at creation and after every text change. A confirm tap repeats the checks and
 * sends the new address as an update map; on status 3 it returns the address to the caller under
 * "content" and finishes.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.HashMap;
import java.util.List;

public class ModifyEmailActivity extends MyActivity implements View.OnClickListener {

    private TextView tvReturn, tvSure;
    private ImageView ivDelete;
    /**
     * Address passed in at launch; the field is compared against it to decide whether there is
     * anything to save.
     */
    String mEmail;
    EditText mInputEdit;
    UserRequest mUserRequest4 = new UserRequest();

    public static void launch(Context context, String email) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        ActivityHelper.changeActivity(context, bundle, ModifyEmailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        mEmail = getIntent().getStringExtra("email");
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvReturn.setOnClickListener(this);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        mInputEdit = (EditText) findViewById(R.id.inputemail);
        mInputEdit.setText(mEmail);
        mInputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        TextHelper.setSelectionInLast(mInputEdit);
        // The text watcher is added after setText, so the prefilled value never triggers it; the
        // direct initEdit call sets the starting colour and clear-button state.
        initSearch();
        initEdit();
    }

    private void initEdit() {
        if (mInputEdit.getText().toString().trim().equals("")) {
            tvSure.setTextColor(getResources().getColor(R.color.yellow_normal_2));
            ivDelete.setVisibility(View.GONE);
        } else {
            if (InputCheckHelper.isEmail(mInputEdit.getText().toString().trim()) && !mEmail.equals(mInputEdit.getText().toString().trim())) {
                tvSure.setTextColor(getResources().getColor(R.color.yellow_dark_1));
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                tvSure.setTextColor(getResources().getColor(R.color.yellow_normal_2));
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSearch() {
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                initEdit();
            }
        });

    }

    public void ModifyEmailBack(){
        // The text is trimmed, matching the checks in onClick, and this is the value sent and
        // returned.
        String content = mInputEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastHelper.showToast("请输入邮箱");
            return;
        }
        update(content);
    }
    public void update(String content){
        HashMap<String,Object> map = new HashMap<>();
        map.put("email",content);
        mUserRequest4.updateUserDetailInfo(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 ret, List<BaseData2> retArray, String retMsg, String retCode, int pageCount) {
                if(status == SUCCESS){
                    ToastHelper.showToast("修改成功");
                    Intent intent = new Intent();
                    // The new address is returned under "content" so the calling screen can read
                    // it from the result intent.
                    intent.putExtra("content",content);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;

            case R.id.tv_sure:
                if (!mInputEdit.getText().toString().trim().equals("")) {
                    // Input that fails isRightEmailInput ends the click here, and no request is
                    // sent.
                    if (!InputCheckHelper.isRightEmailInput(mInputEdit.getText().toString().trim())) {
                        return;
                    }
                    // Unchanged input sends nothing and keeps the screen open.
                    if (!mEmail.equals(mInputEdit.getText().toString().trim())) {
                        ModifyEmailBack();
                    }
                }
                break;
            case R.id.iv_delete:
                mInputEdit.setText("");
                break;
            default:
                break;
        }
    }
}
