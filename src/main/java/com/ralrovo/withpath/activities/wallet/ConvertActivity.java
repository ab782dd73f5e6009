/*
 * Lets the user convert a yubi balance into hui. launch passes the balance in a Bundle, and
 * initWidget reads it back, shows it with an upper bound on hui, and fills a three-column grid of
 * preset amounts. Picking a preset only writes its amount into the text field. The action-bar menu
 * sends whatever text the field holds to MoneyRequest.yuBiConvertHui, so presets and typed input
 * reach the server the same way.
 */
package com.ralrovo.withpath.activities.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.RechargeAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.RechargeCustom;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ConvertActivity extends WithPathActivity implements ActionBarLayout.OnClickMenuListener, RechargeAdapter.OnSelectMoneyListener 
{
    MoneyRequest mMoneyRequest = new MoneyRequest();
    ConvertAdapter mConvertAdapter;
    
    RecyclerView mRecyclerView;
    EditText     mEditText;
    TextView     mHuiCountView;
    TextView     mYubiCountView;
    double       mYubi;
    
    public static void launch(Context context, double myYubi)
    {
        Bundle bundle = new Bundle();
        // The key "yubi" must match the one read in initWidget; if the extra is missing, Bundle
        // returns 0.0 for the balance.
        bundle.putDouble("yubi", myYubi);
        ActivityHelper.changeActivity(context, bundle, ConvertActivity.class);
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_convert;
    }
    
    @Override
    public void initWidget()
    {
        mYubi = getIntent().getExtras().getDouble("yubi");
        
        setTitle("雨币兑换灰");
        mActionBarLayout.setMenuText("确定");
        mActionBarLayout.setClickMenuListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mEditText = (EditText) findViewById(R.id.input);
        mHuiCountView = (TextView) findViewById(R.id.huiCount);
        mYubiCountView = (TextView) findViewById(R.id.yubiCount);
        
       
        mYubiCountView.setText("账户总额为" + mYubi + "个雨币");
        // The balance times ten, divided by 26.6, is truncated by the int cast: 100 yubi gives
        // 1000 / 26.6 = 37.59..., shown as 37. The bound is only displayed; onClickMenu does not
        // compare the typed amount with it.
        int value = (int) ((mYubi * 10) / 26.6);
        mHuiCountView.setText("最多可兑换" + value + "克灰");
    
        // Preset amounts come from RechargeCustom.getHui(), and RechargeAdapter's selection
        // callback is wired to this activity two lines below.
        mConvertAdapter = new ConvertAdapter(new RechargeCustom().getHui(), this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mConvertAdapter);
        mConvertAdapter.setMoneyListener(this);
    }
    
    @Override
    public void onClickMenu()
    {
        // Only an empty field is rejected; the text is sent exactly as typed, with no parsing
        // here.
        if (TextUtils.isEmpty(mEditText.getText().toString()))
        {
            ToastHelper.showToast("请输入购买数量");
            return;
        }
        
        mMoneyRequest.yuBiConvertHui(mEditText.getText().toString(), new OnResponseListener<BaseData2>()
        {
            @Override
            public void onResponse(int state, BaseData2 response, List<BaseData2> list, String message, String strResponse, int pageNO)
            {
                // Only success is handled here: a toast, then finish returns to the caller. Other
                // states leave the screen open with no message from this code.
                if (state == SUCCESS)
                {
                    ToastHelper.showToast("兑换成功");
                    finish();
                }
            }
        });
    }
    
    @Override
    public void onSelectMoney(int type, int moneyWrapper, int money)
    {
        // moneyWrapper becomes the amount the menu click will send; type and money are not used.
        mEditText.setText(moneyWrapper + "");
    }
    
    /**
     * Inner adapter that keeps RechargeAdapter's binding and RechargeHolder but inflates
     * item_yubi_convert for each cell.
     */
    public class ConvertAdapter extends RechargeAdapter
    {
        Context mContext;
        
        public ConvertAdapter(ArrayList<RechargeCustom> list, Context context)
        {
            super(list, context);
            mContext = context;
        }
        
        @NonNull
        @Override
        public RechargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_yubi_convert, parent, false);
            return new RechargeHolder(view);
        }
    }
}
