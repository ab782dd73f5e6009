/*
 * Shows a screen for buying 泥泡: the user picks a preset amount from a grid or types one, then
 * confirms with the action bar menu. launch() stores a type in the intent, and onCreate reads it
 * back before setWidget() decides which views to show. refresh() asks MoneyRequest for the user's
 * purse and fills the progress bar and the maximum-count label from the response. Picking a grid
 * cell only fills the input field. The purchase request is sent only when the menu is clicked, and
 * the screen closes after a successful reply.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.BuyNiPaoAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.PrecisePurse;
import com.ralrovo.withpath.data.PrecisePurseWrapper;
import com.ralrovo.withpath.data.extra.NiPao;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class BuyNiPaoActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener, BuyNiPaoAdapter.OnSelectNumListener {
    public NiPao mNiPao = new NiPao();
    public ActionBarLayout mActionBarLayout;
    public EditText mEditText;
    public RecyclerView mRecyclerView;
    public BuyNiPaoAdapter mPaoAdapter;
    MoneyRequest mMoneyRequest = new MoneyRequest();
    TextView mLikeView, mDescriptionView, mMostCountView;
    ProgressBar mProgressBar;
    /**
     * Read from the "type" extra in onCreate; 1 swaps the description for the max-count label and
     * progress layout, and any other value keeps the layout's default visibility.
     */
    int mType = 0;
    LinearLayout mLikeLayout;

    public static void launch(Context context) {
        // Launching without a type uses 0, which shows the description view.
        launch(context, 0);
    }

    public static void launch(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActivityHelper.changeActivity(context, bundle, BuyNiPaoActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setWidget(), because setWidget() checks mType to choose which views are
        // visible.
        mType = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_buy_ni_pao);
        mProgressBar = findViewById(R.id.progressBar);
        mLikeView = findViewById(R.id.like);
        mDescriptionView = findViewById(R.id.description);
        mMostCountView = findViewById(R.id.mostCount);
        mLikeLayout = findViewById(R.id.likeLayout);
        setWidget();
        refresh();
    }


    public void refresh() {
        mMoneyRequest.getUserPurse(new OnResponseListener<PrecisePurseWrapper>() {
            @Override
            public void onResponse(int resultCode, PrecisePurseWrapper wrapper, List<PrecisePurseWrapper> datas, String msg, String key, int id) {
                // Only result code 3 fills the views; any other code leaves them unchanged and
                // shows nothing to the user.
                if (resultCode == SUCCESS) {
                    PrecisePurse purse = wrapper.getRet();
                    int nipao = purse.getMoneyNiPao();
                    // progress maximum is the next multiple of 1000
                    int max = (nipao / 1000 + 1) * 1000;
                    int  ni = purse.getMoneyNi();
                    // For example, 2500 泥泡 shows "2500/3000", and exactly 3000 shows "3000/4000",
                    // so the label and bar never read as full.
                    mLikeView.setText(nipao + "/" + max);
                    mProgressBar.setMax(max);
                    mProgressBar.setProgress(nipao);
                    // Integer division by 100 gives the affordable count, so ni = 250 shows 2 and
                    // anything under 100 shows 0.
                    mMostCountView.setText("最多可购买" +(ni /100)+ "个泥泡");
                }
            }
        });
    }


    public void setWidget() {
        mActionBarLayout = new ActionBarLayout(this, findViewById(R.id.include_action_bar), "泥泡");
        mActionBarLayout.setMenuText("确定");
        mActionBarLayout.setClickMenuListener(this);
        mEditText = findViewById(R.id.input);
        mRecyclerView = findViewById(R.id.recycler);
        // The adapter is built from mNiPao's list, so the grid offers whatever amounts that object
        // holds.
        mPaoAdapter = new BuyNiPaoAdapter(mNiPao.getNiPaos(), this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mPaoAdapter);
        mPaoAdapter.setNumListener(this);
        if (mType == 1) {
            mDescriptionView.setVisibility(View.GONE);
            mMostCountView.setVisibility(View.VISIBLE);
            mLikeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickMenu() {
        // Only emptiness is checked here; the text is passed to the request exactly as typed.
        final String count = mEditText.getText().toString();
        if (TextUtils.isEmpty(count)) {
            ToastHelper.showToast("请输入购买数量");
            return;
        }
        mMoneyRequest.buyMoneyNiPao(count, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int resultCode, BaseData2 wrapper, List<BaseData2> datas, String msg, String key, int id) {
                if (resultCode == SUCCESS) {
                    // The count is the same final string that was sent, captured by the callback;
                    // the screen closes only on code 3.
                    ToastHelper.showToast("购买成功，收到赠送的" + count + "g灰儿");
                    finish();
                }
            }
        });
    }

    @Override
    public void onSelectNum(int position, int num) {
        // A grid selection overwrites any typed text, and the cursor is then moved to the end of
        // the field.
        mEditText.setText(num + "");
        TextHelper.setSelectionInLast(mEditText);
    }
}
