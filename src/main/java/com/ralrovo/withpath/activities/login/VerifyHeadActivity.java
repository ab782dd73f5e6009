/*
 * Second verification step: the user picks, from a grid of candidate avatars, the friends named in
 * the hint. The VerifyHeadRet passed in launch() supplies both the candidates and the number mNum
 * that must be chosen. On the menu tap, verify() sends the selected ids together with the country
 * code and mobile from the launch extras to UserRequest.verifyHead. On success it opens
 * NewMobileActivity with the returned data.
 */
package com.ralrovo.withpath.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.VerifyHeadAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.VerifyHead;
import com.ralrovo.withpath.data.VerifyHeadRet;
import com.ralrovo.withpath.data.VerifyHeadWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.List;

public class VerifyHeadActivity extends WithPathActivity {

    RecyclerView mRecyclerView;
    VerifyHeadAdapter mHeadAdapter;

    VerifyHeadRet mHeadRet;

    int mNum;
    List<VerifyHead> mHeadList = new ArrayList<>();
    String mCountryCode,mMobile;
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * The extra keys written here must match the ones read in initWidget(); the code is passed
     * through as given, and VerifyInfoActivity sends it already converted to international form.
     */
    public static void launch(Context context, VerifyHeadRet ret,String mobile,String code){
        Bundle bundle = new Bundle();
        bundle.putSerializable("ret",ret);
        bundle.putString("mobile",mobile);
        bundle.putString("countryCode",code);
        ActivityHelper.changeActivity(context,bundle, VerifyHeadActivity.class);
    }
    @Override
    public void initWidget() {
        // The "ret" extra must be present, which holds only when the screen is started through
        // launch().
        mHeadRet = (VerifyHeadRet) getIntent().getExtras().getSerializable("ret");


        mNum = mHeadRet.getNum();
        mHeadList.clear();
        // The list is filled in place before the adapter is built, so the adapter and this
        // activity share the same list instance.
        mHeadList.addAll(mHeadRet.getLogo());

        mMobile = getIntent().getExtras().getString("mobile");
        mCountryCode = getIntent().getStringExtra("countryCode");

        setTitle("信息验证");
        mActionBarLayout.setMenuText("验证");
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                verify();
            }
        });
        mRecyclerView = findViewById(R.id.headRecycler);
        // Three avatars per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mHeadAdapter = new VerifyHeadAdapter(mHeadList,this);
        mRecyclerView.setAdapter(mHeadAdapter);
    }

    public void verify(){
        // Blocks submission while fewer than mNum are selected. For example, with mNum = 3 and two
        // picked, the toast asks for 3. This check does not reject selecting more than mNum.
        if(mHeadAdapter.getSelectCount() < mNum){
            ToastHelper.showToast("请选择其中" + mNum + "个好友");
            return;
        }

        mUserRequest4.verifyHead(mCountryCode, mMobile, mHeadAdapter.getSelectId(), new OnResponseListener<VerifyHeadWrapper>() {
            @Override
            public void onResponse(int reslutCode, VerifyHeadWrapper data, List<VerifyHeadWrapper> array, String message, String type, int page) {
                // Only the success code is handled; any other code leaves the user on this screen
                // with no further action from this callback.
                if(reslutCode == SUCCESS){
                    ToastHelper.showToast(data.getMsg());
                    NewMobileActivity.launch(VerifyHeadActivity.this,data.getRet());
                }
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_head;
    }
}
