/*
 * Read-only detail screen for one red bag ("麻袋"). The launcher passes the bag as a serialized
 * RedBagWrapper. onCreate binds the views, the help menu and the info row, then calls setData.
 * setData fills the sender header, the claimed/total summary and the list of claim records from
 * the wrapper. The help menu opens a wallet web page, and the info row opens the purse screen.
 */
package com.ralrovo.withpath.activities.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.adapters.WatchMireAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.RedBag;
import com.ralrovo.withpath.data.RedBagWrapper;
import com.ralrovo.withpath.data.RedSnatch;

import java.util.ArrayList;
import java.util.List;

//查看麻袋
public class WatchMireActivity extends MyActivity implements View.OnClickListener {

    ImageView mSendHeadImage;
    TextView mSendNameView;
    TextView mSendContentView;
    TextView mTotalView;
    LinearLayout mInfoLayout;
    /**
     * The wrapper received at launch. It is only read, never refreshed from the network.
     */
    RedBagWrapper mRedBagWrapper;
    /**
     * Backing list for the claim adapter. setData refills it in place.
     */
    ArrayList<RedSnatch> mRedSnatches = new ArrayList<>();
    WatchMireAdapter mMireAdapter;
    RecyclerView mRecyclerView;
    ImageView mReceiveHeadImage;
    TextView mReceiveNameView;
    TextView mReceiveTimeView;
    TextView mReceiveMoneyView;
    ActionBarLayout mActionBarLayout;
    /**
     * Hint labels that setData writes only when rtype is 0.
     */
    TextView mIs_according1;
    TextView mIs_according2;

    public static void launch(Context context, RedBagWrapper baseData) {
        Bundle bundle = new Bundle();
        // The "data" key must match the key read in onCreate.
        bundle.putSerializable("data", baseData);
        ActivityHelper.changeActivity(context, bundle, WatchMireActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_mire);
        // The cast relies on the launcher having stored a RedBagWrapper under "data".
        mRedBagWrapper = (RedBagWrapper) getIntent().getExtras().getSerializable("data");
        mActionBarLayout = new ActionBarLayout(this, "查看麻袋");
        mSendHeadImage = (ImageView) findViewById(R.id.head);
        mSendNameView = (TextView) findViewById(R.id.sendName);
        mSendContentView = (TextView) findViewById(R.id.sendContent);
        mTotalView = (TextView) findViewById(R.id.count);
        mInfoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        mInfoLayout.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mMireAdapter = new WatchMireAdapter(mRedSnatches, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMireAdapter);
        mIs_according1 = (TextView) findViewById(R.id.is_according1);
        mIs_according2 = (TextView) findViewById(R.id.is_according2);

        // The question-mark menu opens the wallet and recharge explanation page at the address
        // from AppConfig.
        mActionBarLayout.setMenuImage(R.drawable.nav_ic_query_black);
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                BaseWebActivity.launchActivity(WatchMireActivity.this, AppConfig.getWalletAndPay(), true, "钱包以及充值说明");
            }
        });
        setData(mRedBagWrapper);
    }

    public void setData(RedBagWrapper redBagWrapper) {
        RedBag redBag = redBagWrapper.getRet();
        // Crops the sender's avatar to a circle and shows a gray circle if loading fails.
        RequestOptions requestOptions =
                RequestOptions.circleCropTransform().apply(RequestOptions.errorOf(R.drawable.shape_gray_circle)

                );


        Glide.with(this).load(redBag.getHead()).apply(requestOptions).into(mSendHeadImage);
        mSendNameView.setText(redBag.getNickName() + "的麻袋");
        mSendContentView.setText(redBag.getMbody());
        int pnumber = redBag.getPnumber();
        int rtype = redBag.getRtype();
        // Rounds the total up to a whole number. For example, a total of 2.3 is shown as 3.
        int count = (int) Math.ceil(redBag.getRedlines());
        List<RedSnatch> snatches = redBag.getSnatch();
        // The number claimed is simply the number of claim records, so getSnatch must return a
        // list, even an empty one.
        int onumber = snatches.size();
        // Both branches write the same summary. For example, 2 claims of 5 bags totalling 3 gives
        // "2/5个麻袋，共3g". Only rtype 0 also updates the hint labels, showing the not-yet-claimed
        // text when there are no claims and blanking it otherwise. Other types leave those labels
        // as the layout set them.
        if(rtype == 0){
            mTotalView.setText(onumber + "/" + pnumber + "个麻袋，共" + count + "g");
            if(onumber <= 0){
                mIs_according1.setText("麻袋还没人领取");
            }else{
                mIs_according1.setText("");
            }
            mIs_according2.setText("");
        }else{
            mTotalView.setText(onumber + "/" + pnumber + "个麻袋，共" + count + "g");
        }
        // Replaces the shown records with this bag's claims, so calling setData again does not
        // duplicate rows.
        mRedSnatches.clear();
        mRedSnatches.addAll(snatches);
        mMireAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the info row is registered with this listener, so it is the only id handled.
        if (id == R.id.infoLayout) {
            PurseActivity.launch(this);
        }
    }
}
