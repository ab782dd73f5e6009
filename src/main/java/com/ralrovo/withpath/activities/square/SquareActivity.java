/*
 * Shows the activity square, a vertical list of menu entries from DefaultMenu.getSquareMenu(),
 * with each entry bound to an icon and a title by the inner SquareAdapter. A tap is routed only by
 * its position, so entries 0 to 3 open the run game, the lottery, a sign-in screen chosen by a
 * server check, or a fortune draw. The sign-in and fortune paths take two steps: first a
 * LotteryRequest call, then the screen or dialog chosen from its reply. The fortune path keeps two
 * dialogs alive on the activity and may show them one after the other.
 */
package com.ralrovo.withpath.activities.square;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.widget.DefaultImageDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.activities.lottery.SignNewActivity;
import com.ralrovo.withpath.activities.lottery.SignOldActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Fortune;
import com.ralrovo.withpath.data.FortuneWrapper;
import com.ralrovo.withpath.data.Status;
import com.ralrovo.withpath.data.StatusWrapper;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.LotsDialog;

import java.util.List;

public class SquareActivity extends WithPathActivity {
    /**
     * The order of items here decides what each tap does, because the click listener switches on
     * position and not on the item; reordering this list changes the mapping, and taps at
     * positions beyond 3 do nothing.
     */
    List<DefaultMenu> mMenuList = DefaultMenu.getSquareMenu();
    RecyclerView mRecyclerView;
    SquareAdapter mSquareAdapter;
    /**
     * Built once in initWidget with the lots_shake drawable and made cancelable; manageLots may
     * show it before the fortune dialog.
     */
    DefaultImageDialog mLotsRedayDialog;
    /**
     * Created lazily on the first fortune reply in manageLots, then reused for every later
     * fortune.
     */
    LotsDialog mLotsDialog;

    CommonRequest mCommonRequest = new CommonRequest();
    LotteryRequest mLotteryRequest = new LotteryRequest();

    public static void launch() {
        ActivityHelper.changeActivity(MyApplication.getContext(), null, SquareActivity.class);
    }

    @Override
    public void initWidget() {

        //设置标题
        setTitle("活动");


        mRecyclerView = findViewById(R.id.defaultRecycler);
        mSquareAdapter = new SquareAdapter(R.layout.item_square, mMenuList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSquareAdapter);

        mLotsRedayDialog = new DefaultImageDialog(this);
        mLotsRedayDialog.setImageId(R.drawable.lots_shake);
        mLotsRedayDialog.setCanCancel(true);


        mSquareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    RunActivity.launch(SquareActivity.this);
                    // Reports the tap with clickBehavior(10, null) after starting the run screen;
                    // no reply is handled.
                    mCommonRequest.clickBehavior(10, null);
                } else if (position == 1) {
                    LotteryActivity.launch();
                } else if (position == 2) {
                    //签到前先判断是不是新用户
                    isNewUser();
                } else if (position == 3) {
                    lots();
                }
            }
        });


    }

    /**
     * 解签
     */
    public void lots() {
        // The reply is used only when its code is 3; any other code, including a failure, leaves
        // the screen unchanged and shows no dialog.
        mLotteryRequest.todayFortune(new OnResponseListener<FortuneWrapper>() {

            @Override
            public void onResponse(int code, FortuneWrapper value, List<FortuneWrapper> list, String errorMessage, String errorDetail, int size) {
                if (code == SUCCESS) {
                    manageLots(value.getRet());
                }
            }
        });
    }

    /**
     * Picks how to show a fortune. When getIsFirst() is 0, the fortune dialog opens at once, but
     * only if the image dialog is not already showing. Any other value first shows the image
     * dialog, then after 1200 ms closes it and opens the fortune dialog with the same fortune.
     * Example: isFirst 1 shows the image for 1.2 s, then the fortune.
     */
    public void manageLots(final Fortune fortune) {
        int isFirst = fortune.getIsFirst();

        if (mLotsDialog == null) {
            mLotsDialog = new LotsDialog(this);
        }

        if (isFirst == 0) {
            if (!mLotsRedayDialog.isShowing())
                mLotsDialog.show(fortune);


        } else {
            mLotsRedayDialog.showGifDialog();
            // The Runnable is posted to a Handler bound to the current thread's Looper, so it runs
            // on that thread once the delay has passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen left meanwhile has no window for the dialogs any more.
                    if (isFinishing()) return;
                    mLotsRedayDialog.dismiss();
                    mLotsDialog.show(fortune);
                }
            }, 1200);

        }


    }

    /**
     * Binds each DefaultMenu to item_square by setting its drawable id on the image view and its
     * menu text on the title view.
     */
    public class SquareAdapter extends BaseQuickAdapter<DefaultMenu, BaseViewHolder> {

        public SquareAdapter(int layoutResId, @Nullable List<DefaultMenu> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DefaultMenu item) {
            helper.setImageResource(R.id.image, item.getDrawableId());
            helper.setText(R.id.title, item.getMenu());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_recycler;
    }

    /**
     * 判断是不是新用户
     */
    public void isNewUser() {
        // A second tap that arrives too soon after the first is dropped here, so a burst of taps
        // sends only one status request.
        if (AppConfigHelper.isFastDoubleClick())
            return;
        mLotteryRequest.isNewUser(new OnResponseListener<StatusWrapper>() {
            @Override
            public void onResponse(int code, StatusWrapper value, List<StatusWrapper> list, String errorMessage, String errorDetail, int size) {
                // Only a code 3 reply is acted on; an isNewUser value other than 0 or 1 opens
                // neither sign-in screen.
                if (code == SUCCESS) {
                    Status status = value.getRet();
                    if (status.getIsNewUser() == 0) {//老用户
                        SignOldActivity.launch();
                    } else if (status.getIsNewUser() == 1) {//新用户
                        SignNewActivity.launch();
                    }
                }
            }
        });
    }

}
