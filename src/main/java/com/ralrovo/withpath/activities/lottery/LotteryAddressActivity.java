/*
 * Lets the user enter a recipient name, phone and address, prefilled from the default address on
 * the server. On submit, all three entries are checked; then type 0 saves them as the address, and
 * type 1 claims the prize identified by id with them. Either path finishes the screen only on a
 * code-3 response.
 */
package com.ralrovo.withpath.activities.lottery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.LotteryAddress;
import com.ralrovo.withpath.data.LotteryAddressWrapper;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

/**
 * 填写地址
 */
public class LotteryAddressActivity extends WithPathActivity implements View.OnClickListener {
    EditText mNameView, mMobileView, mAddressView;
    TextView mSubmitView;

    LotteryRequest mLotteryRequest = new LotteryRequest();

    int mType = 0;  // 0=直接修改信息，1=领取奖品
    String mId;   // 唯一标识

    /**
     * Type and id travel as intent extras and are read back in initWidget; id is only used when
     * type is 1.
     */
    public static void launch(int type, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, LotteryAddressActivity.class);
    }

    @Override
    public void initWidget() {
        // A missing type extra falls back to 0, the plain address edit.
        mType = getIntent().getIntExtra("type", 0);
        mId = getIntent().getStringExtra("id");

        setTitle("填写收货地址");

        mNameView = (EditText)findViewById(R.id.name);
        mMobileView = (EditText)findViewById(R.id.mobile);
        mAddressView = (EditText)findViewById(R.id.address);

        mSubmitView = (TextView)findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        loadAddress();
    }

    /**
     * 获取默认的收货地址
     */
    public void loadAddress(){
        // Fills each field only when the returned value is not empty and leaves it as it is
        // otherwise; a null address or any other response code changes nothing.
        mLotteryRequest.getDefaultAdress(new OnResponseListener<LotteryAddressWrapper>() {
            @Override
            public void onResponse(int requestCode, LotteryAddressWrapper data, List<LotteryAddressWrapper> data2, String netCode, String message, int num) {
                if(requestCode == SUCCESS){
                    LotteryAddress address = data.getRet();
                    if(address != null){
                        if(!TextUtils.isEmpty(address.getName())){
                            mNameView.setText(address.getName());
                        }

                        if(!TextUtils.isEmpty(address.getPhone())){
                            mMobileView.setText(address.getPhone());
                        }

                        if(!TextUtils.isEmpty(address.getAddress())){
                            mAddressView.setText(address.getAddress());
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Reads the three fields exactly as typed, without trimming.
     */
    public void submit(){
        String name = mNameView.getText().toString();
        String mobile = mMobileView.getText().toString();
        String address = mAddressView.getText().toString();

        // Checks run name, then phone, then address, and stop at the first that returns false; the
        // address is checked with the name rule under its own label.
        if(InputCheckHelper.isRightNameInput(name, "收件人") &&
                InputCheckHelper.isRightPhoneInput(mobile) &&
                InputCheckHelper.isRightNameInput(address, "地址")){
                // A type other than 0 or 1 passes the checks but sends nothing.
                if(mType == 0){
                    mLotteryRequest.addAddress(name, mobile, address, new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int requestCode, BaseData2 data, List<BaseData2> data2, String netCode, String message, int num) {
                            if(requestCode == SUCCESS){
                                ToastHelper.showToast("修改成功");
                                finish();
                            }
                        }
                    });
                }else if(mType == 1){
                    // On any response code other than 3, the screen stays open with the entries
                    // kept, so the user can submit again.
                    mLotteryRequest.receiveLottery( mId,name,mobile, address,new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int requestCode, BaseData2 data, List<BaseData2> data2, String netCode, String message, int num) {
                            if(requestCode == SUCCESS){
                                ToastHelper.showToast("填写地址成功");
                                finish();
                            }
                        }
                    });

                }

        }
    }
}
