/*
 * Lets the user pick a gift for one receiver and send it. The receiver's id comes from the launch
 * extras. On creation it loads the gift catalogue and the user's purse balance as two independent
 * requests. Tapping a gift opens a yes/no dialog. On "yes" one unit of that gift is sent, and on
 * success the chosen Gift is returned to the caller in the result intent before the screen closes.
 * The action-bar menu opens the purse screen.
 */
package com.ralrovo.withpath.activities.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.adapters.SendGiftAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Gift;
import com.ralrovo.withpath.data.GiftWrapper;
import com.ralrovo.withpath.data.PrecisePurse;
import com.ralrovo.withpath.data.PrecisePurseWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SendGiftActivity extends MyActivity implements View.OnClickListener, ActionBarLayout.OnClickMenuListener {

    RecyclerView mRecyclerView;
    TextView mRemainView;
    SendGiftAdapter mGiftAdapter;
    /**
     * Backing list for the grid adapter. It is refilled in place whenever the catalogue arrives.
     */
    ArrayList<Gift> mGifts = new ArrayList<>();
    /**
     * Id of the gift's receiver, read once in onCreate and used by every send.
     */
    String mTargetId;
    MoneyRequest mMoneyRequest = new MoneyRequest();
    ActionBarLayout mActionBarLayout;

    /**
     * The "receiveId" key must match the key read in onCreate. The caller receives the outcome in
     * onActivityResult under requestCode.
     */
    public static void launch(Activity activity, int requestCode, String receiveId){
        Bundle bundle = new Bundle();
        bundle.putString("receiveId", receiveId);
        ActivityHelper.changeActivityForResult(activity, bundle, SendGiftActivity.class, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift);
        mTargetId = getIntent().getExtras().getString("receiveId");
        mActionBarLayout = new ActionBarLayout(this, "赠送礼物");
        mActionBarLayout.setMenuText("充值");
        mActionBarLayout.setClickMenuListener(this);
        mGiftAdapter = new SendGiftAdapter(mGifts, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Gifts are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mGiftAdapter);
        mRemainView = (TextView) findViewById(R.id.remain);
        mGiftAdapter.setOnSelectGiftListener(new SendGiftAdapter.OnSelectGiftListener() {
            @Override
            public void onSelect(Gift gift) {
                sendGift(gift);
            }
        });
        refresh();
    }

    /**
     * Fires both requests at once. Their callbacks may arrive in either order, and each touches
     * only its own view, and only when statusCode is 3.
     */
    public void refresh() {
        mMoneyRequest.giftDetail(new OnResponseListener<GiftWrapper>() {
            @Override
            public void onResponse(int statusCode, GiftWrapper baseData, List<GiftWrapper> baseDatas, String errorCode, String msg, int count) {
                if (statusCode == SUCCESS) {
                    // Clearing before adding means a repeated refresh replaces the catalogue
                    // rather than duplicating it.
                    mGifts.clear();
                    mGifts.addAll(baseData.getRet());
                    mGiftAdapter.notifyDataSetChanged();
                }
            }
        });


        mMoneyRequest.getUserPurse(new OnResponseListener<PrecisePurseWrapper>() {
            @Override
            public void onResponse(int statusCode, PrecisePurseWrapper baseData, List<PrecisePurseWrapper> baseDatas, String errorCode, String msg, int count) {
                if(statusCode == SUCCESS){
                    PrecisePurse precisePurse = baseData.getRet();
                    // Purse amounts are kept in hundredths. For example, a getMoneyNi of 150
                    // becomes 1.5 here, and intValue drops any fraction before the division.
                    double money_ni = precisePurse.getMoneyNi().intValue() / 100.0;
                    double money_hui = precisePurse.getMoneyHui().intValue() / 100.0;
                    // The yubi count is shown as returned, without the division by 100.
                    mRemainView.setText(" 账户余额 ：" + money_ni + "克泥儿·" + money_hui + "克灰儿·" + precisePurse.getMoneyYubi() + "个雨币");
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void sendGift(final Gift gift) {
        // The price shown is gift.getValue() as is. The "否" handler is empty, so declining sends
        // nothing and leaves the grid open.
        DialogHelper.showDialog(this, "是否赠送价值" + gift.getValue() + "g泥的礼物？", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Always sends a quantity of 1, identified by the gift's key, to mTargetId.
                mMoneyRequest.sendGift(mTargetId, 1, gift.getKey(), new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int statusCode, BaseData2 baseData, List<BaseData2> baseDatas, String errorCode, String msg, int count) {
                        if (statusCode == SUCCESS) {
                            ToastHelper.showToast("赠送成功!");
                            Intent intent = new Intent();
                            // The caller can read the sent gift back from the "gift" extra.
                            intent.putExtra("gift", gift);
                            setResult(RESULT_OK, intent);
                            // The screen closes only on success. On any other status it stays open
                            // with no message.
                            finish();
                        }
                    }
                });
            }
        }, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onClickMenu() {
        // Opens the purse screen on top of this one, so returning lands back on the gift grid.
        PurseActivity.launch(this);
    }
}
