/*
 * Shows returning users a sign-in dialog with a five-column reward grid and a sign button. Each
 * show() calls refresh(), which queries sign data asynchronously, stores it in mSignData and
 * passes it to setWidget to mark signed days and set the texts. A tap on the sign button calls
 * sign(), which sends a sign request only when the stored data says today is not signed yet. On
 * success it posts SIGN_FINISH, refreshes again and launches the lottery screen. The grid reads
 * mCoinList, the same list object the adapter holds, so the list is edited in place and the
 * adapter is then notified.
 */
package com.ralrovo.withpath.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.adapters.brvah.CoinAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.SignData;
import com.ralrovo.withpath.data.SignDataWrapper;
import com.ralrovo.withpath.data.SignReceiveHuiWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.SignCoin;
import com.ralrovo.withpath.request.LotteryRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

// 签到弹出窗-老用户
public class SignOldDialog extends BaseDialog implements View.OnClickListener {

  RecyclerView mRecyclerView;
  CoinAdapter mCoinAdapter;

  ImageView mCloseImage;

  TextView mGetCoinView;
  TextView mSignView;
  TextView mResultView;

  SignData mSignData;

  LotteryRequest mLotteryRequest = new LotteryRequest();
  /**
   * This list object is handed to CoinAdapter in init and is never replaced, only edited, so the
   * adapter always reads the current statuses.
   */
  List<SignCoin> mCoinList = SignCoin.getOldSigns();

  public SignOldDialog(Context context) {
    super(context);
  }

  @Override
  public void init() {
    super.init();

    mCloseImage = (ImageView) mView.findViewById(R.id.cancel);
    mCloseImage.setOnClickListener(this);


    mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
    // Five items per row, e.g. ten items fill two rows of five.
    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));

    mGetCoinView = (TextView) mView.findViewById(R.id.getCoin);

    mSignView = (TextView) mView.findViewById(R.id.sign);
    mSignView.setOnClickListener(this);

    mCoinAdapter = new CoinAdapter(R.layout.item_coin, mCoinList);
    mRecyclerView.setAdapter(mCoinAdapter);

    mResultView = (TextView) mView.findViewById(R.id.result);
    mResultView.setOnClickListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.pop_sign_old;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel:
        this.dismiss();
        break;
      case R.id.sign:
        this.sign();
        break;
    }
  }

  // 签到
  public void sign() {
    // Until the first refresh response arrives mSignData is null, so a tap does nothing.
    if (mSignData == null) return;
    int isPutSign = mSignData.getIsPatchSign();
    // 0:没签到 1:已签到
    int isSign = mSignData.getIsSign();

    // Only the unsigned state (0) sends a request; a tap in the signed state (1) does nothing.
    if (isSign == 0) {
      mLotteryRequest.userSign(0, new OnResponseListener<SignReceiveHuiWrapper>() {
        @Override
        public void onResponse(int code, SignReceiveHuiWrapper wrapper, List<SignReceiveHuiWrapper> dataList, String msg, String param, int sum) {
          if (code == SUCCESS) {
            // 签到成功去抽奖
            MyActivity.sendEventBus(EventMessage.SIGN_FINISH, null);
            // The state is read back from the server instead of being set locally, so the button
            // and result line switch to the signed texts only once the data confirms it.
            refresh();

            LotteryActivity.launch();
          }
        }
      });
    }
  }

  @Override
  public void show() {
    super.show();
    // Data is reloaded on every show, so the widgets keep the previous values until the response
    // arrives.
    this.refresh();
  }

  public void refresh() {
    mLotteryRequest.querySignData(new OnResponseListener<SignDataWrapper>() {
      @Override
      public void onResponse(int code, SignDataWrapper wrapper, List<SignDataWrapper> dataList, String msg, String param, int sum) {
        if (code == SUCCESS) {
          // Stored so that sign() can check the current sign state.
          mSignData = wrapper.getRet();
          setWidget(mSignData);
        }
      }
    });
  }

  // 设置控件
  @SuppressLint("SetTextI18n")
  public void setWidget(SignData signData) {
    int signCount = signData.getSignCount();
    // Caps the marked items at 10, e.g. signCount 13 marks the first 10, while the signed text
    // below still shows 13.
    int shownCount = signCount > 10 ? 10 : signCount;

    // Items are first put back to their initial state, so marks from an earlier refresh do not
    // stay on the list.
    List<SignCoin> initialList = SignCoin.getOldSigns();
    // Entries are replaced rather than cleared and re-added, so the list object the adapter holds
    // stays the same.
    for (int i = 0; i < mCoinList.size(); i++) {
      mCoinList.set(i, initialList.get(i));
    }

    // 显示已经签到的
    for (int i = 0; i < shownCount; i++) {
      mCoinList.get(i).setStatus(1);
    }

    int isPutSign = signData.getIsPatchSign();
    // 0:没签到 1:已签到
    int isSign = signData.getIsSign();
    String today = signData.getToday();
    String tomorrow = signData.getTomorrow();
    String todayReceive = signData.getTodayReceive();

    // Called after both loops, so the grid redraws once with the final statuses.
    mCoinAdapter.notifyDataSetChanged();

    // 设置要显示的文字
    if (isSign == 0) {
      mSignView.setBackgroundResource(R.drawable.b_signin_olduser_ic_button1);
      mSignView.setText("签到");

      // Each value goes through getNeedColorString with the same colour string, and the whole
      // sentence goes through getNeedSpanned before it is set on the view.
      String todays = TextHelper.getNeedColorString("#d19c51", today + "g");

      mGetCoinView.setText(TextHelper.getNeedSpanned("今日签到可获得 " + todays + " 灰"));

      mResultView.setVisibility(View.GONE);
    } else if (isSign == 1) {
      mSignView.setBackgroundResource(R.drawable.b_signin_olduser_ic_button2);
      mSignView.setText("已签到");

      String signCounts = TextHelper.getNeedColorString("#d19c51", signCount + "");
      String tomorrows = TextHelper.getNeedColorString("#d19c51", tomorrow + "g");
      String todayReceives = TextHelper.getNeedColorString("#d19c51", todayReceive + "g");

      mGetCoinView.setText(TextHelper.getNeedSpanned("已经连续签到 " + signCounts + " 天，明日签到奖励 "
          + tomorrows + " 灰"));

      // The result line appears only in the signed state and is hidden again in the unsigned
      // branch.
      mResultView.setVisibility(View.VISIBLE);
      mResultView.setText(TextHelper.getNeedSpanned("恭喜你获得 " + todayReceives + " 灰"));
    }
  }

  @Override
  public int getHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

}
