/*
 * Runs a prize wheel whose cells come from a list of DefaultMenu entries, with a mask shown on the
 * selected cell. start builds a sequence of random cells ending at the requested stop cell, and a
 * Timer steps through it every 80 ms. Each step goes to a Handler, which reselects the cell on the
 * handler's thread. After the last step the handler reports the stop cell to
 * OnLotterySuccessListener, and isLottery tells callers whether a spin is running.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.DefaultMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 转盘
 */
public class TurntableAdapter extends RecyclerView.Adapter<TurntableAdapter.TurntableHolder> {
    List<DefaultMenu> mDefaultMenus;
    Context mContext;
    OnLotterySuccessListener mLotterySuccessListener;

    int mTurnPosition = 0;
    /**
     * Random steps are drawn from 0 to 8, so a list given to the second constructor needs at least
     * nine entries.
     */
    int mDefaultCount = 9;
    Timer mTimer;
    int mDefaultMsgWhat = 100;
    int mDefaultMsgLotterySuccess = 101;
    /**
     * Number of random highlights before the stop cell. With the stop cell appended, a spin shows
     * 31 steps, about 2.5 s at 80 ms each.
     */
    int mDefaultLotteryCount = 30;
    boolean isLottery = false;
    int mStopPosition = -1;
    /**
     * The handler binds to the looper of the thread that builds the adapter, so that thread needs
     * a looper. The Timer callbacks post here from their own thread.
     */
    MyHandler mMyHandler = new MyHandler();

    public TurntableAdapter(Context context) {
        mDefaultMenus = new ArrayList<>();
        mDefaultMenus.add(new DefaultMenu("VR眼镜", R.drawable.lottery_im_prize1));
        mDefaultMenus.add(new DefaultMenu("谢谢参与", R.drawable.lottery_im_prize2));
        mDefaultMenus.add(new DefaultMenu("加湿器", R.drawable.lottery_im_prize3));
        mDefaultMenus.add(new DefaultMenu("1g灰", R.drawable.lottery_im_prize4));
        mDefaultMenus.add(new DefaultMenu("手机", R.drawable.lottery_im_prize5));
        mDefaultMenus.add(new DefaultMenu("3g灰", R.drawable.lottery_im_prize6));
        mDefaultMenus.add(new DefaultMenu("音响", R.drawable.lottery_im_prize7));
        mDefaultMenus.add(new DefaultMenu("5g灰", R.drawable.lottery_im_prize8));
        mDefaultMenus.add(new DefaultMenu("蓝牙耳机", R.drawable.lottery_im_prize9));
        this.mContext = context;
    }

    public TurntableAdapter(List<DefaultMenu> defaultMenus, Context context) {
        this.mDefaultMenus = defaultMenus;
        this.mContext = context;

    }

    @NonNull
    @Override
    public TurntableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_turnable, parent, false);
        return new TurntableHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TurntableHolder holder, int position) {
        DefaultMenu defaultMenu = mDefaultMenus.get(position);
        holder.mImageView.setImageResource(defaultMenu.getDrawableId());
        holder.mMaskView.setVisibility(View.GONE);
        if (defaultMenu.isSelect()) {
            holder.mMaskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (ListHelper.isValidList(mDefaultMenus)) {
            return mDefaultMenus.size();
        }
        return 0;
    }

    /**
     * 选中指定位置
     */
    public void notifyChange(int position) {
        // Clears every selection first so exactly one cell is masked. A position outside the list
        // throws from get.
        for (DefaultMenu defaultMenu : mDefaultMenus) {
            defaultMenu.setSelect(false);
        }
        mDefaultMenus.get(position).setSelect(true);
        notifyDataSetChanged();
    }

    public int getStopPosition() {
        return mStopPosition;
    }

    /**
     * position is one-based, so start(1) stops on cell 0.
     */
    public void start(int position) {
        //依次高亮的位置，最后一个为停的位置
        final List<Integer> list = new ArrayList<>();
        mTurnPosition = 0;
        isLottery = true;
        for (int a = 0; a < mDefaultLotteryCount; a++) {
            int position2 = new Random().nextInt(mDefaultCount);
            list.add(position2);
            // When a draw repeats the previous cell it moves one forward, wrapping 8 to 0, so no
            // two consecutive random steps highlight the same cell.
            if (a > 0) {
                if (list.get(a) == list.get(a - 1)) {
                    //防止转到同一个
                    position2 += 1;
                    if (position2 >= mDefaultCount) {
                        position2 = 0;
                    }
                    list.set(a, position2);
                }
            }
        }
        mStopPosition = position - 1;
        list.add(mStopPosition);
        // Stops any earlier spin's timer before a new one starts.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = mDefaultMsgWhat;
                message.arg1 = list.get(mTurnPosition);
                mMyHandler.sendMessage(message);
                mTurnPosition++;
                // After index 30, the appended stop cell, is sent, the counter reaches 31. The
                // timer is then cancelled, isLottery is cleared and success is posted after the
                // final highlight.
                if (mTurnPosition > mDefaultLotteryCount) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                    isLottery = false;
                    mMyHandler.sendEmptyMessage(mDefaultMsgLotterySuccess);
                }
            }
        }, 10, 80);

    }

    public void setLotterySuccessListener(OnLotterySuccessListener listener) {
        this.mLotterySuccessListener = listener;
    }

    public interface OnLotterySuccessListener {
        void onLotterySuccess(int position);
    }

    public class TurntableHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        View mMaskView;

        public TurntableHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mMaskView = itemView.findViewById(R.id.mask);
        }

    }

    public class MyHandler extends Handler {
        public MyHandler() {
            super(Looper.myLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == mDefaultMsgWhat) {
                notifyChange(msg.arg1);
            } else if (msg.what == mDefaultMsgLotterySuccess) {
                if (mLotterySuccessListener != null) {
                    // Only when a listener is set, a stop on cell 2 or 4 is moved to cell 1 and
                    // reselected before it is reported, so getStopPosition then also returns 1.
                    if (mStopPosition == 2 || mStopPosition == 4) {
                        mStopPosition=1;
                        notifyChange(mStopPosition);
                    }
                    mLotterySuccessListener.onLotterySuccess(mStopPosition);
                }
            }
        }
    }

    public boolean isLottery() {
        return isLottery;
    }
}
