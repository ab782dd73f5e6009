/*
 * Shows a list of push messages in a RecyclerView, picking one of seven row layouts from each
 * message's type code and routing taps by that same code. getItemViewType passes the code to
 * onCreateViewHolder, which inflates the matching layout and wraps it in one of the inner holder
 * classes. onBindViewHolder then parses the message's JSON body into a PushBody, fills that
 * holder's views and installs a click listener. Each holder has a time label that shows only when
 * the gap to the next message in the list is larger than mDefaultIntervalTime.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.CredibilityActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.lottery.LotteryAddressActivity;
import com.ralrovo.withpath.activities.room.RoomsActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.activities.wallet.ExpendActivity;
import com.ralrovo.withpath.activities.wallet.IncomeActivity;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.helper.SocketCmdHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.RoadRequest;
import com.google.gson.Gson;

import java.util.List;

/**
 * Row view types are the raw message type codes, so any code missing from the lists in
 * onCreateViewHolder is drawn with the plain content layout.
 */
public class LightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RequestOptions mCircleOptions = RequestOptions.circleCropTransform().apply(RequestOptions.placeholderOf(R.drawable.shape_gray_circle));
    Context mContext;
    List<Push> mPushList;
    /**
     * Threshold for the difference between two getD() values; a row whose gap to the following row
     * is at or below it hides its time label.
     */
    long mDefaultIntervalTime = 300000;
    /**
     * Circle-cropped avatar option that shows the gray circle only when loading the image fails;
     * used by the reward and gift rows.
     */
    RequestOptions mCircleRequestOptions = RequestOptions.circleCropTransform().apply(RequestOptions.errorOf(R.drawable.shape_gray_circle));
    SocketCmdHelper mSocketCmdHelper = new SocketCmdHelper();
    /**
     * Taken once when the adapter is built and read by the credit-page tap, so if
     * AppConfig.sUserData is later reassigned this field still holds the earlier object.
     */
    User mUser = AppConfig.sUserData;
    RoadRequest mRoadRequest = new RoadRequest();


    /**
     * Nothing here watches the passed list, so callers that add or remove messages in it must
     * notify this adapter themselves.
     */
    public LightAdapter(List<Push> pushList, Context context) {
        mPushList = pushList;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the code is the view type, RecyclerView reuses a holder only between messages
        // with the same code, even when two codes share a holder class.
        return mPushList.get(position).getT();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Branches are tested in order and the first match wins, so code 30, which is in both the
        // plain and the "more" lists, gets the plain content layout; codes in no list, such as 2,
        // also get the plain layout.
        RecyclerView.ViewHolder viewHolder;
        //按推送类型选择布局
        if (viewType == 1 || viewType == 21) {
            // The parent is passed so the row gets layout params from it, while attaching the row
            // is left to RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_web_login, parent, false);
            viewHolder = new LoginHolder(view);
        } else if (viewType == 8 || viewType == 9 || viewType == 11 || viewType == 61) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_content_holiday, parent, false);
            viewHolder = new ContentHolidayHolder(view);
        } else if (viewType == 6 || viewType == 20 || viewType == 24 || viewType == 30 || viewType == 55
                || viewType == 69) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_content, parent, false);
            viewHolder = new ContentHolder(view);
        } else if (viewType == 7 || viewType == 10 || viewType == 12 || viewType == 22 || viewType == 23
                || viewType == 32 || viewType == 33 || viewType == 29 || viewType == 30 || viewType == 62
                || viewType == 71 || viewType == 57) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_content_more, parent, false);
            viewHolder = new ContentMoreHolder(view);
        } else if (viewType == 3 || viewType == 18 || viewType == 19 || viewType == 25 || viewType == 35
                || viewType == 36 || viewType == 37 || viewType == 38) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_receive_reward, parent, false);
            viewHolder = new ReceiveLookRewardHolder(view);
        } else if (viewType == 4 || viewType == 34) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_gift, parent, false);
            viewHolder = new GiftHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_pay, parent, false);
            viewHolder = new PayHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guideman_content, parent, false);
            viewHolder = new ContentHolder(view);
        }
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Push push = mPushList.get(position);
        String body = push.getM();
        // The body is parsed again on every bind, including when scrolling back to a row;
        // malformed JSON makes Gson throw here.
        PushBody pushBody = new Gson().fromJson(body, PushBody.class);

        // d starts as this message's time and is then reused for its gap to the following row.
        long d = push.getD();
        int t = push.getT();
        String head = pushBody.getHead();
        long loginTime = pushBody.getLoginTime();
        String title = pushBody.getTitle();
        String orderId = pushBody.getOrderId();
        String money = pushBody.getMoney();
        String payType = pushBody.getPayType();
        int isPass = pushBody.getIsPass();

        int size = mPushList.size();
        boolean isShowTime;
        // The last row subtracts zero, so its gap is its own getD() value. Example: getD() of
        // 1000000 here and 800000 in the next row gives 200000, which is at most 300000, so the
        // label is hidden; with 600000 in the next row the gap is 400000 and the label shows.
        if (position < size - 1) {
            d = d - mPushList.get(position + 1).getD();
        } else {
            d = d - 0;
        }
        // A gap exactly equal to the threshold still hides the label.
        if (d <= mDefaultIntervalTime) {
            isShowTime = false;
        } else {
            isShowTime = true;
        }

        String contentStr = pushBody.getContent();
        // Each branch sets the time label to shown or hidden on its own holder; both states must
        // be written because a recycled holder keeps whatever visibility its previous message
        // left.
        if (holder instanceof ContentHolder) {
            if (isShowTime) {
                //展示时间
                ((ContentHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((ContentHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((ContentHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //文本内容
            ((ContentHolder) holder).mContentView.setText(contentStr);
        } else if (holder instanceof LoginHolder) {
            // Login rows load the avatar from head with no placeholder or crop, and print
            // loginTime down to the minute after the "登录时间：" prefix.
            if (isShowTime) {
                //展示时间
                ((LoginHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((LoginHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((LoginHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //头像
            Glide.with(mContext)
                    .load(head)
                    .into(((LoginHolder) holder).mLoginphoto);
            ((LoginHolder) holder).mLoginlabel.setText(contentStr);
            ((LoginHolder) holder).mLogintime.setText("登录时间：" + DateHelper.longToString(loginTime, "yyyy-MM-dd HH:mm"));

        } else if (holder instanceof ContentHolidayHolder) {
            // Holiday rows add the body's title in mHolidayView alongside the content text.
            if (isShowTime) {
                //展示时间
                ((ContentHolidayHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((ContentHolidayHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((ContentHolidayHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //文本内容
            ((ContentHolidayHolder) holder).mContentView.setText(contentStr);
            //标题
            ((ContentHolidayHolder) holder).mHolidayView.setText(title);
        } else if (holder instanceof ContentHolder) {
            if (isShowTime) {
                //展示时间
                ((ContentHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((ContentHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((ContentHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //文本内容
            ((ContentHolder) holder).mContentView.setText(contentStr);
        } else if (holder instanceof ContentMoreHolder) {
            if (isShowTime) {
                //展示时间
                ((ContentMoreHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((ContentMoreHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((ContentMoreHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //文本内容
            ((ContentMoreHolder) holder).mContentView.setText(contentStr);
            //点击进入
            ((ContentMoreHolder) holder).mMoreView.setVisibility(View.VISIBLE);
            // mMoreView was set back to visible just above, so a recycled holder never keeps a
            // hidden prompt from another message. INVISIBLE keeps the prompt's space. Code 62
            // hides it when the body has no url, and its tap then opens nothing. Code 22 hides it
            // when isPass is 0, and its tap opens the look only when isPass is 1.
            if (t == 62) {
                //没有链接时隐藏点击进入
                if (TextUtils.isEmpty(pushBody.getUrl())) {
                    ((ContentMoreHolder) holder).mMoreView.setVisibility(View.INVISIBLE);
                }
            } else if (t == 22) {
                if (isPass == 0) {
                    //隐藏点击进入
                    ((ContentMoreHolder) holder).mMoreView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof ReceiveLookRewardHolder) {
            // Reward rows always show the content text, the order number and, for every code
            // routed here, an amount with a "g" suffix.
            if (isShowTime) {
                //展示时间
                ((ReceiveLookRewardHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((ReceiveLookRewardHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((ReceiveLookRewardHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //文本内容
            ((ReceiveLookRewardHolder) holder).mContentView.setText(contentStr);
            //交易号
            ((ReceiveLookRewardHolder) holder).mOrderIdView.setText("单号：" + orderId);
            // Codes 3, 18, 19 and 25 are shown as income with "已放入钱包", and 35 to 38 as payments
            // with "已成功扣除". Codes 3 and 36 use the fixed buy icon, and the others load head as a
            // circle.
            if (t == 3 || t == 19 || t == 25 || t == 18) {
                //收入
                if (t == 3) {
                    ((ReceiveLookRewardHolder) holder).mHeadImage.setImageResource(R.drawable.chat_im_buy);
                } else {
                    Glide.with(mContext)
                            .load(head)
                            .apply(mCircleRequestOptions)
                            .into(((ReceiveLookRewardHolder) holder).mHeadImage);
                }
                ((ReceiveLookRewardHolder) holder).mMoneyView.setText(money + "g");
                ((ReceiveLookRewardHolder) holder).mMoneyResultView.setText("已放入钱包");
            } else if (t == 35 || t == 36 || t == 37 || t == 38) {
                //付出
                if (t == 36) {
                    ((ReceiveLookRewardHolder) holder).mHeadImage.setImageResource(R.drawable.chat_im_buy);
                } else {
                    Glide.with(mContext)
                            .load(head)
                            .apply(mCircleRequestOptions)
                            .into(((ReceiveLookRewardHolder) holder).mHeadImage);
                }
                ((ReceiveLookRewardHolder) holder).mMoneyView.setText(money + "g");
                ((ReceiveLookRewardHolder) holder).mMoneyResultView.setText("已成功扣除");
            }

        } else if (holder instanceof GiftHolder) {
            if (isShowTime) {
                //展示时间
                ((GiftHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((GiftHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((GiftHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            // Codes 4 (received) and 34 (sent) differ only in the result text; both set the same
            // gift icon, the order number and a circular avatar from head.
            if (t == 4) {
                //收到礼物
                //文本内容
                ((GiftHolder) holder).mContentView.setText(contentStr);
                ((GiftHolder) holder).mGiftImage.setImageResource(R.drawable.chat_attention_gift);
                //交易号
                ((GiftHolder) holder).mOrderIdView.setText("单号：" + orderId);
                ((GiftHolder) holder).mMoneyResultView.setText("已收到礼物");

                Glide.with(mContext)
                        .load(head)
                        .apply(mCircleRequestOptions)
                        .into(((GiftHolder) holder).mHeadImage);
            } else if (t == 34) {
                //送出礼物
                //文本内容
                ((GiftHolder) holder).mContentView.setText(contentStr);
                ((GiftHolder) holder).mGiftImage.setImageResource(R.drawable.chat_attention_gift);
                //交易号
                ((GiftHolder) holder).mOrderIdView.setText("单号：" + orderId);
                ((GiftHolder) holder).mMoneyResultView.setText("已送出礼物");

                Glide.with(mContext)
                        .load(head)
                        .apply(mCircleRequestOptions)
                        .into(((GiftHolder) holder).mHeadImage);
            }
        } else if (holder instanceof PayHolder) {
            // Pay rows always use the buy icon, add the "g泥" suffix to the amount and prefix the
            // pay type and order number with labels.
            if (isShowTime) {
                //展示时间
                ((PayHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((PayHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((PayHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //头像
            ((PayHolder) holder).mHeadImage.setImageResource(R.drawable.chat_im_buy);
            //文本内容
            ((PayHolder) holder).mContentView.setText(contentStr);
            //金额
            ((PayHolder) holder).mMoneyView.setText(money + "g泥");
            //金额结果
            ((PayHolder) holder).mMoneyResultView.setText("已放入钱包");
            //支付方式
            ((PayHolder) holder).mPayTypeView.setText("支付方式：" + payType);
            //订单号
            ((PayHolder) holder).mOrderIdView.setText("单号：" + orderId);
        } else {
            if (isShowTime) {
                //展示时间
                ((ContentHolder) holder).mTimeView.setText(DateHelper.formatDateToShortTime(push.getD()));
                ((ContentHolder) holder).mTimeView.setVisibility(View.VISIBLE);
            } else {
                //隐藏时间
                ((ContentHolder) holder).mTimeView.setVisibility(View.GONE);
            }
            //文本内容
            ((ContentHolder) holder).mContentView.setText(contentStr);
        }

        // A new listener is set on every bind and replaces the one a recycled holder had. It
        // captures this message's t and pushBody, so a tap always acts on the row's current
        // message. Codes with no branch below do nothing on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income codes 3, 4, 18, 19 and 25 open the income page, and payment codes 34, 35
                // and 36 open the expense page.
                if (t == 3) {//跳转到收入详情页
                    IncomeActivity.launch(mContext);
                } else if (t == 4) {//跳转到收入详情页
                    IncomeActivity.launch(mContext);
                } else if (t == 7) {//跳转到跑步页
                    RunActivity.launch(mContext);
                } else if (t == 8 || t == 9) {//打开网页
                    // Codes 8 and 9 use the two-argument web launch, unlike 33 and 57, 61 and 62,
                    // which also pass true and a title.
                    BaseWebActivity.launchActivity(mContext, pushBody.getUrl());
                } else if (t == 10) {//信件详情
                    LetterDetailActivity.launch(mContext, pushBody.getId());
                } else if (t == 11) {
                    ToastHelper.showToast("跳转主辅路聊天界面");
                } else if (t == 4) {
                    IncomeActivity.launch(mContext);
                } else if (t == 12) {//信用页
                    // Uses the user object held in mUser, passing level and credit as strings and
                    // exp cast to int.
                    CredibilityActivity.launch(mContext, mUser.getCreditCode(), mUser.getCreditLevel() + "",
                            mUser.getCredit() + "", (int) mUser.getExp());
                } else if (t == 18) {
                    IncomeActivity.launch(mContext);
                } else if (t == 19) {
                    IncomeActivity.launch(mContext);
                } else if (t == 22) {
                    if (pushBody.getIsPass() == 1) {//审核通过
                        LookDetailsActivity.launch(MyApplication.getContext(), 3, true, pushBody.getId());
                    }
                } else if (t == 25) {
                    IncomeActivity.launch(mContext);
                } else if (t == 30) {//用户详情
                    UserDetailActivity.launch(pushBody.getUid(), pushBody.getUid(), mContext);
                } else if (t == 32) {
                    // Reports the tap through clickBehavior with code 13 before moving on;
                    // lookType 8 opens the letter page, and any other lookType opens look details
                    // with that type.
                    new CommonRequest().clickBehavior(13, pushBody.getId());
                    if(pushBody.getLookType() == 8){
                        LetterDetailActivity.launch(MyApplication.getContext(), pushBody.getId());
                    }else {
                        LookDetailsActivity.launch(MyApplication.getContext(), pushBody.getLookType(), pushBody.getId(), pushBody.getUid());
                    }
                } else if (t == 33) {
                    BaseWebActivity.launchActivity(MyApplication.getContext(), pushBody.getUrl(), true, title);
                } else if (t == 34) {//跳转到支出详情页
                    ExpendActivity.launch(mContext);
                } else if (t == 35) {
                    ExpendActivity.launch(mContext);
                } else if (t == 36) {
                    ExpendActivity.launch(mContext);
                } else if (t == 62 || t == 61 || t == 57) {
                    // An empty url opens nothing, which matches the hidden prompt for code 62 in
                    // the binding above.
                    if(!TextUtils.isEmpty(pushBody.getUrl())){
                        BaseWebActivity.launchActivity(mContext, pushBody.getUrl(), true, pushBody.getTitle());
                    }
                } else if (t == 69) {//中奖
                    // Opens the address page only when the message's uid equals the logged-in
                    // user's id; TextUtils.equals also counts two nulls as equal.
                    if(TextUtils.equals(pushBody.getUid(), AppGlobalHelper.getInstance().getUserId())){
                        LotteryAddressActivity.launch(1, pushBody.getId());
                    }
                } else if (t == 71) {//进入房间
                    // Enters the room through the checking launch, using the road id, version and
                    // room id from the body.
                    RoomsActivity.launchNeedCheck(pushBody.getRoadId(), pushBody.getVersion(), pushBody.getRoomId());
                } else if (t == 5) {//钱包
                    PurseActivity.launch(mContext);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Returns 0 unless ListHelper.isValidList accepts the list, so a list it rejects shows no
        // rows and RecyclerView asks for no bindings.
        if (ListHelper.isValidList(mPushList)) {
            size = mPushList.size();
        }
        return size;
    }

    /**
     * Holds the login row's avatar, label and login-time views; each view is looked up once, when
     * the row is inflated.
     */
    public class LoginHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        ImageView mLoginphoto;
        TextView mLoginlabel;
        TextView mLogintime;

        public LoginHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from the layout, so these ids must exist
            // in item_guideman_web_login.
            mLoginphoto = itemView.findViewById(R.id.pcImage);
            mTimeView = itemView.findViewById(R.id.time);
            mLoginlabel = itemView.findViewById(R.id.loginLabel);
            mLogintime = itemView.findViewById(R.id.loginTime);
        }
    }

    /**
     * Content row with an extra title view, used for the holiday layout.
     */
    public class ContentHolidayHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        TextView mContentView;
        TextView mHolidayView;

        public ContentHolidayHolder(@NonNull View itemView) {
            super(itemView);

            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mHolidayView = itemView.findViewById(R.id.holiday);
        }
    }

    /**
     * Content row with a "click to enter" prompt whose visibility onBindViewHolder sets for each
     * message.
     */
    public class ContentMoreHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        TextView mContentView;
        TextView mMoreView;            //点击进入

        public ContentMoreHolder(@NonNull View itemView) {
            super(itemView);

            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mMoreView = itemView.findViewById(R.id.more);
        }

    }

    /**
     * Plain text row, also used for every unmatched type code.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        TextView mContentView;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Shared by the income and payment codes, holding the amount, order number, avatar and result
     * text.
     */
    public class ReceiveLookRewardHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        TextView mContentView;
        TextView mMoneyView;
        TextView mOrderIdView;
        ImageView mHeadImage;
        TextView mMoneyResultView;

        public ReceiveLookRewardHolder(@NonNull View itemView) {
            super(itemView);
            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mMoneyView = itemView.findViewById(R.id.money);
            mOrderIdView = itemView.findViewById(R.id.orderId);
            mHeadImage = itemView.findViewById(R.id.head);
            mMoneyResultView = itemView.findViewById(R.id.moneyResult);
        }
    }

    /**
     * Gift row with a fixed gift icon next to the sender's or receiver's avatar.
     */
    public class GiftHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        TextView mContentView;
        ImageView mGiftImage;
        TextView mOrderIdView;
        ImageView mHeadImage;
        TextView mMoneyResultView;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mOrderIdView = itemView.findViewById(R.id.orderId);
            mHeadImage = itemView.findViewById(R.id.head);
            mMoneyResultView = itemView.findViewById(R.id.moneyResult);
            mGiftImage = itemView.findViewById(R.id.giftImage);
        }
    }

    /**
     * Payment row, which is the only holder with a pay-type view.
     */
    public class PayHolder extends RecyclerView.ViewHolder {

        TextView mTimeView;
        TextView mContentView;
        TextView mOrderIdView;
        TextView mMoneyView;
        TextView mMoneyResultView;
        ImageView mHeadImage;
        TextView mPayTypeView;

        public PayHolder(@NonNull View itemView) {
            super(itemView);
            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mMoneyView = itemView.findViewById(R.id.money);
            mOrderIdView = itemView.findViewById(R.id.orderId);
            mHeadImage = itemView.findViewById(R.id.head);
            mMoneyResultView = itemView.findViewById(R.id.moneyResult);
            mPayTypeView = itemView.findViewById(R.id.payType);
        }
    }
}
