/*
 * Shows a single look post, fetched by the id passed to launch, together with a pageable list of
 * its comments. Loading starts when onResume puts the swipe layout into refreshing. Its onRefresh
 * callback is the only caller of refresh(true), which runs refreshLook and refreshComment. A
 * successful look response goes through setLookInfo, which stores mLook and fills the header views
 * by look type. The like, video-purchase, follow and share-dialog handlers then read or change
 * that shared mLook. Until the first look arrives, mLook is null and the menu dialog does not
 * exist yet.
 */
package com.ralrovo.withpath.activities.looks;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.DateUtil;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnShareListener;
import cn.ralrovo.widget.ActionBarLayout;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jzvd.JzvdStd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.activities.topics.TopicDetailActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.NormalImageAdapter;
import com.ralrovo.withpath.adapters.brvah.LookCommentAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Comment;
import com.ralrovo.withpath.data.CommentWrapper;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.helper.SpannableStringUtils;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.ConcernRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.ShareBottomDialog;
import com.ralrovo.withpath.widget.ShareDialog;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * Besides being the screen, the activity is the listener for its own taps, the action bar menu,
 * the comment box's editor action, and the swipe layout's refresh and load-more callbacks.
 */
public class LookDetailsActivity2 extends WithPathActivity implements View.OnClickListener, ActionBarLayout.OnClickMenuListener, TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener {
    ImageView mHeadImage;//头
    ImageView mBtnImage;
    TextView mNameView;//昵称
    TextView mTimeView;//时间
    TextView mContentView;//内容
    TextView mAffiliationNameView;//隶属路
    TextView mLikeView;//喜欢
    TextView mCommentView;//评论
    TextView mCartView;//economic icon
    TextView mRelayView;//转发
    RelativeLayout mLikeLayout;//喜欢
    RelativeLayout mCommentLayout;//评论
    RelativeLayout mCartLayout;//经济
    RelativeLayout mRelayLayout;//转发

    View mBottomView;
    TextView mFollowView;//账户关注

    JzvdStd mJzvdStd;//视频
    Button mVideoTipBtn;//灰色花费
    TextView mBuyLabelView;//已购买
    RelativeLayout mVideoLayout;//付费观看遮罩
    RelativeLayout mVideoRootLayout;//视频根布局

    RecyclerView mImageRecycler;//图片
    TextView mRewardView;//打赏
    TextView mRewardLabelView;//打赏标签
    ImageView mATImage;

    View mHeaderView;
    TextView mHeaderCommentView;
    TextView mHeaderRankView;

    RecyclerView mCommentRecycler;//评论列表
    EditText mCommentEdit;//添加评论

    SwipeToLoadLayout mSwipeToLoadLayout;
    DefaultAlertDialog mErrorDialog;
    ShareDialog mShareCompleteDialog;

    File mShareFile;
    String mLookId;
    Look mLook;
    LookRequest mLookRequest = new LookRequest();
    CollectRequest mCollectRequest = new CollectRequest();
    ConcernRequest mConcernRequest = new ConcernRequest();
    CommentRequest mCommentRequest = new CommentRequest();
    TopicRequest mTopicRequest = new TopicRequest();
    LookCommentAdapter mLookCommentAdapter;

    /**
     * Counts onRefresh calls. It starts at 1 and onRefresh raises it right after issuing
     * refresh(true), so the first pull leaves it at 2. setImageRecycler only proceeds while it
     * equals 2, so the image grid is built from one refresh's look response and skipped later,
     * when the value is 3 or more.
     */
    private int myRefreshNet = 1;
    /**
     * mPage is the next comment page to ask for. A refresh resets it to 1 and every successful
     * comment response adds one, so a refresh followed by one load-more asks for pages 1 and 2,
     * each of mPageSize (10) items.
     */
    int mPage = 1, mPageSize = 10;
    /**
     * Chooses the comment order sent to the server: true for time order, false for hot order.
     * clickRank flips it.
     */
    boolean isTimeSort = true;
    /**
     * true once a follow or cancel has updated the cache, so the cached relationship is used.
     */
    boolean mFollowUpdated = false;

    /**
     * Puts the id in the bundle under "lookId", the key initWidget reads back. It starts the
     * screen from the application context, so callers do not need an activity.
     */
    public static void launch(String lookId) {
        Bundle bundle = new Bundle();
        bundle.putString("lookId", lookId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, LookDetailsActivity2.class);
    }

    @Override
    public void initWidget() {
        // Every request in this class is keyed by this id, and it stays null if the activity was
        // started without the extra.
        mLookId = getIntent().getStringExtra("lookId");
        setTitle("路客");

        mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
        mActionBarLayout.setClickMenuListener(this);

        mHeadImage = findViewById(R.id.head);
        mHeadImage.setOnClickListener(this);
        mBtnImage = findViewById(R.id.btn);
        mBtnImage.setVisibility(View.GONE);
        mNameView = findViewById(R.id.name);
        mTimeView = findViewById(R.id.time);
        mContentView = findViewById(R.id.content);
        mAffiliationNameView = findViewById(R.id.affiliationName);
        mAffiliationNameView.setOnClickListener(this);

        mLikeView = findViewById(R.id.like);
        mCommentView = findViewById(R.id.comment);
        mCartView = findViewById(R.id.cart);
        mRelayView = findViewById(R.id.relay);

        mLikeLayout = findViewById(R.id.likeLayout);
        mCommentLayout = findViewById(R.id.commentLayout);
        mCartLayout = findViewById(R.id.cartLayout);
        mRelayLayout = findViewById(R.id.relayLayout);

        mBottomView = findViewById(R.id.bottomSpace);
        mBottomView.setVisibility(View.GONE);

        mFollowView = findViewById(R.id.follow);
        mFollowView.setVisibility(View.VISIBLE);
        mFollowView.setOnClickListener(this);

        mJzvdStd = findViewById(R.id.video);
        mVideoLayout = findViewById(R.id.videoLayout);
        mVideoTipBtn = findViewById(R.id.videoPayMoney);
        mBuyLabelView = findViewById(R.id.videoBuyLabel);
        mImageRecycler = findViewById(R.id.lookImageRecycler);
        mRewardView = findViewById(R.id.rewardBtn);
        mRewardView.setOnClickListener(this);
        mATImage = findViewById(R.id.atBtn);
        mATImage.setOnClickListener(this);

        mRewardLabelView = findViewById(R.id.rewardLabel);

        mCommentRecycler = findViewById(R.id.commentRecycler);
        mCommentEdit = findViewById(R.id.commentEdit);
        mCommentEdit.setOnEditorActionListener(this);
        mSwipeToLoadLayout = findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mVideoRootLayout = findViewById(R.id.item_look_include_video);

        // The adapter starts with no data. refreshComment later fills it through setNewData or
        // addData.
        mLookCommentAdapter = new LookCommentAdapter(R.layout.item_look_comment, null, false);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecycler.setAdapter(mLookCommentAdapter);

        // The header is inflated without a parent and added to the adapter, so the comment count
        // label and the sort toggle scroll with the list instead of staying fixed above it.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.include_look_comment_header, null);
        mHeaderCommentView = mHeaderView.findViewById(R.id.commentLabel);
        mHeaderRankView = mHeaderView.findViewById(R.id.rankBtn);
        mHeaderRankView.setOnClickListener(this);

        mLookCommentAdapter.addHeaderView(mHeaderView);
        // Covers the screen until the first request reports COMPLETE, when refreshComplete hides
        // the mask.
        showMask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, for example back from reward or report pages,
        // so the look and the first comment page are reloaded each time the activity resumes.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    public void setCommentHeader() {
        // Needs mLook to be set. setLookInfo is the only caller here, and it calls this after
        // storing the look.
        mHeaderCommentView.setText(mLook.getComments() + "条评论");
    }

    /**
     * Queries the look by mLookId and handles the result codes from the listener.
     */
    public void refreshLook() {
        mLookRequest.queryLookById(mLookId, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int code, LookWrapper data, List<LookWrapper> list, String msg, String customMsg, int tag) {
                // On SUCCESS only the first element of the returned list is used. ERROR_DATA opens
                // a non-cancelable dialog that closes the screen. COMPLETE stops the spinners.
                if (code == SUCCESS) {
                    Look look = data.getRet().get(0);
                    setLookInfo(look);
                } else if (code == ERROR_DATA) {
                    showErrorDialog(customMsg);
                } else if (code == COMPLETE) {
                    refreshComplete();
                }
            }
        });
    }

    /**
     * Both refreshLook and refreshComment call this on COMPLETE, so whichever request finishes
     * first stops the refresh and load-more indicators and removes the mask.
     */
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        hideMask();
    }

    /**
     * A refresh restarts at page 1. A load-more continues from the current mPage.
     */
    public void refreshComment(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        mCommentRequest.queryCommentByTimeOrHot(isTimeSort, mPage, mPageSize, mLookId, 0, new OnResponseListener<CommentWrapper>() {
            @Override
            public void onResponse(int code, CommentWrapper data, List<CommentWrapper> list, String msg, String customMsg, int tag) {
                if (code == SUCCESS) {
                    // The page advances on any success, even an empty one. For example, an empty
                    // page 3 still moves mPage to 4.
                    mPage++;
                    List<Comment> comments = data.getRet();
                    // A refresh replaces the list even with an empty result. A load-more appends a
                    // non-empty page and marks loading done; an empty page tells the adapter there
                    // is nothing more.
                    if (isRefresh) {
                        mLookCommentAdapter.setNewData(comments);
                    } else {
                        if (ListHelper.isValidCollection(comments)) {
                            mLookCommentAdapter.addData(comments);
                            mLookCommentAdapter.loadMoreComplete();
                        } else {
                            mLookCommentAdapter.loadMoreEnd();
                        }
                    }
                } else if (code == ERROR_NET) {
                    // A network error ends load-more for both refresh and load-more requests. The
                    // list keeps whatever it already shows.
                    mLookCommentAdapter.loadMoreEnd();
                } else if (code == COMPLETE) {
                    refreshComplete();
                }
            }
        });
    }

    /**
     * Fills the header views from a freshly loaded look. It is called once per successful
     * refreshLook.
     */
    @SuppressLint("SetTextI18n")
    public void setLookInfo(Look look) {
        // mLook is stored before the destroyed check, so state is updated even when the views are
        // not.
        mLook = look;
        if (isDestroyed()) return;
        // getShareBitmap and setShareCompleteDialog both read mLook, so they must follow the
        // assignment. The dialog is only built on the first call; later calls return early.
        getShareBitmap();
        setShareCompleteDialog();

        int type = look.getType();  //类型
        Glide.with(this).load(look.getHead())
                .apply(GlideHelper.mCircleOptions).into(mHeadImage);
        mNameView.setText(look.getNickName());
        mTimeView.setText(DateUtil.formatDateToHours(look.getCreateTime()));
        setFollowBtnStatus();

        mContentView.setText(getBlueClickSpan(look));
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());

        // Type 1 and 2 hide the paid-view counter. Type 3 leaves that choice to setVideoLayout,
        // and any other type changes none of these views.
        if (type == 1) {           //↓经济
            mCartLayout.setVisibility(View.GONE);
        } else if (type == 2) {         //图文
            mCartLayout.setVisibility(View.GONE);

            mImageRecycler.setVisibility(View.VISIBLE);
            setImageRecycler(look);
        } else if (type == 3) {         //视频
            mVideoRootLayout.setVisibility(View.VISIBLE);
            setVideoLayout(look);
        }

        // The label falls back to the main name when the belong-road name is null or empty.
        // clickAffiliationName makes the same choice to pick which id to open.
        String belongRoadName = look.getBelongRoadName();
        if (!TextUtils.isEmpty(belongRoadName)) {
            mAffiliationNameView.setText(belongRoadName);
        } else {
            mAffiliationNameView.setText(look.getMainName());
        }

        mLikeView.setText(look.getLikes() + "");
        // The like icon's activated state mirrors isLiked == 1, the same flag that setLike
        // toggles.
        mLikeView.setActivated(look.getIsLiked() == 1);
        // The listener holds this response's look object, which is also mLook. Likes made through
        // it change the stored look, not a copy.
        mLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLike(mLikeView, look);
            }
        });

        mCommentView.setText(look.getComments() + "");

        //转发
        mRelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyShare(look);
            }
        });

        // Shows the received reward amount from the look. A refresh updates it.
        mRewardLabelView.setText("收到打赏" + look.getReceiveAmount() + "个雨币");
        setCommentHeader();
    }

    /**
     * Builds a new bottom share dialog on each tap and hands it the current look.
     */
    public void onlyShare(Look look) {
        ShareBottomDialog mShareBottomDialog = new ShareBottomDialog(this);
        mShareBottomDialog.showShareLookDialog(look);
    }

    /**
     * 喜欢 取消喜欢
     */
    public void clickLike(final TextView likeView, final Look look) {
        // Ignores rapid repeat taps. It then updates the UI first and reverts the change if the
        // request fails.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        setLike(likeView, look);
        mLookRequest.addOrDeleteLiked(look.getFkId(), look.getId(), 0, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                if (code == ERROR_DATA || code == ERROR_NET) {
                    // The same toggle is applied again, which restores the previous state. For
                    // example, 5 likes and not liked becomes 6 and liked on tap, then goes back to
                    // 5 and not liked on ERROR_DATA or ERROR_NET.
                    setLike(likeView, look);
                }
            }
        });
    }

    /**
     * 设置喜欢 取消喜欢
     */
    public void setLike(TextView likeView, Look look) {
        // Flips isLiked between 0 and 1 and moves the count by one, never letting it drop below 0.
        // For example, liked with 0 likes gives -1, which is stored as 0. Any isLiked value other
        // than 0 or 1 leaves both the look and the view unchanged.
        int isLiked = look.getIsLiked();
        int likes = look.getLikes();
        if (isLiked == 1) {
            likeView.setActivated(false);
            look.setIsLiked(0);
            int likeCount = likes - 1;
            if (likeCount < 0) {
                look.setLikes(0);
            } else {
                look.setLikes(likeCount);
            }
            likeView.setText(look.getLikes() + "");
        } else if (isLiked == 0) {
            likeView.setActivated(true);
            look.setIsLiked(1);
            int likeCount = likes + 1;
            if (likeCount < 0) {
                look.setLikes(0);
            } else {
                look.setLikes(likeCount);
            }
            likeView.setText(look.getLikes() + "");
        }
    }

    /**
     * Sets up the video block for a type 3 look. payVideo runs it again after a purchase, which is
     * why the mask and the bought label are first hidden and then shown again by the rules below.
     */
    public void setVideoLayout(final Look look) {
        int isBuy = look.getIsBuy();
        int rewardAmount = look.getRewardAmount();
        // The counter next to the cart icon shows getVideos() only when the video has a positive
        // price. A price of 0 or less hides it.
        if (rewardAmount <= 0) {
            mCartLayout.setVisibility(View.GONE);
        } else {
            mCartLayout.setVisibility(View.VISIBLE);
            mCartView.setText(look.getVideos() + "");
        }

        mVideoLayout.setVisibility(View.GONE);
        mBuyLabelView.setVisibility(View.GONE);

        // The payment mask with its price appears only for an unbought video with a positive
        // price. A bought video shows the bought label instead.
        if (isBuy == 0 && rewardAmount > 0) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mVideoTipBtn.setText("查看需要" + rewardAmount + "g");
        }
        if (isBuy == 1) {
            mBuyLabelView.setVisibility(View.VISIBLE);
        }
        if (look.getIsMy() == 1) {
            //是本人的路客
            mBuyLabelView.setVisibility(View.GONE);
        }

        //视频显示
        String url = MyApplication.getProxy(this).getProxyUrl(look.getVideoUrl());
        // The URL passed to the player comes from the application's proxy object via getProxyUrl,
        // not straight from the look. The thumbnail is loaded from the look's pics value with a
        // square crop.
        mJzvdStd.setUp(url, "", 0);
        mJzvdStd.thumbImageView.setAdjustViewBounds(true);
        Glide.with(this).load(look.getPics()).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mJzvdStd.thumbImageView);

        // Taps on the mask, which is visible only for unbought paid videos, lead to the payment
        // confirmation.
        mVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payVideo(look);
            }
        });
    }

    /**
     * 弹出支付 dialog
     */
    public void payVideo(final Look look) {
        //支付dialog
        DialogHelper.showDialog(this, "是否花费" + look.getRewardAmount() + "g泥来观看本视频", "是", new DialogInterface.OnClickListener() {
            // Pressing yes sends the purchase request. On SUCCESS the look is marked as bought and
            // setVideoLayout runs again, hiding the mask and showing the bought label unless the
            // look is the user's own. Pressing no does nothing.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mLookRequest.buyPaidVideo(look.getId(), new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                        if (code == SUCCESS) {
                            look.setIsBuy(1);
                            setVideoLayout(look);
                        }
                    }
                });
            }
        }, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    public void setImageRecycler(Look look) {
        // Only the response that arrives while myRefreshNet is 2 builds the grid. Later refreshes
        // keep the existing adapter.
        if (myRefreshNet != 2) return;
        String pics = look.getPics();
        if (!TextUtils.isEmpty(pics)) {
            // Column count follows the number of comma-separated URLs: 1 URL gives 1 column, 2 or
            // 4 give 2 columns (4 shows as 2x2), and 3 or 5 and up give 3 columns. A null or empty
            // pics value leaves the recycler untouched.
            String[] picArr = pics.split(",");
            int picCount = picArr.length;
            if (picCount == 1) {
                mImageRecycler.setLayoutManager(new GridLayoutManager(this, 1));
            } else if (picCount == 2 || picCount == 4) {
                mImageRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                mImageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            }
            mImageRecycler.setAdapter(new NormalImageAdapter(picArr, this));
        }
    }

    /**
     * 点击小蓝话题搜索话题并跳转
     */
    public SpannableStringBuilder getBlueClickSpan(final Look look) {
        // Only the first comma-separated label is used. For labels "a,b" and content "hi", the
        // text is "#a#hi", with "#a#" shown blue, not underlined and clickable. Empty labels, or
        // an empty first entry such as ",b", give the plain content.
        String labels = look.getLabels();
        String onlyLabel = null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(labels)) {
            String[] split = TextUtils.split(labels, ",");
            onlyLabel = split[0];
        }
        if (!TextUtils.isEmpty(onlyLabel)) {
            final String finalOnlyLabel = onlyLabel;
            builder = SpannableStringUtils.getBuilder("#" + onlyLabel + "#")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            clickTopic(finalOnlyLabel, look.getLabelId());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // The span draws its own color and drops the default underline. Clicks
                            // only reach it because setLookInfo sets LinkMovementMethod on the
                            // content view.
                            ds.setColor(ContextCompat.getColor(LookDetailsActivity2.this, R.color.blue));
                            ds.setUnderlineText(false);
                        }
                    }).create();
        }
        builder.append(look.getContent());
        return builder;
    }

    public void clickTopic(String onlyLabel, String topicId) {
        // Ignores rapid repeat taps, then opens the topic by its label text and the look's label
        // id.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        TopicDetailActivity.launch(onlyLabel, topicId);
    }

    /**
     * 获取关注状态
     */
    public void setFollowBtnStatus() {
        // Starts from the relationship in the look. When it is -1, or after a follow change in
        // this screen, the cached value for the author's uid is used instead, the same rule as
        // getRelationship.
        String uid = mLook.getUid();
        int relationship = mLook.getRelationship();
        if (relationship == -1 || mFollowUpdated) {
            relationship = FriendPersistHelper.getRelationship(uid);
        }

        // An anonymous look never shows the follow button. Otherwise the button starts in the
        // unfollowed style. Relationship 1 or 2 switches it to the followed style and deactivates
        // it, 3 hides it, and any other value keeps the default.
        if (mLook.getAnonymous() == 1) {
            mFollowView.setVisibility(View.GONE);
        } else {
            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setActivated(true);
            mFollowView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mFollowView.setText("跟随");
            if (relationship == 1 || relationship == 2) {
                mFollowView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
                mFollowView.setText("已跟随");
                mFollowView.setActivated(false);
            } else if (relationship == 3) {
                mFollowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取转发的图片
     */
    public void getShareBitmap() {
        // Downloads the first picture as a file in the background. The load is tied to the
        // application context instead of this activity.
        String pics = mLook.getPics();
        if (!TextUtils.isEmpty(pics)) {
            String[] picArr = TextUtils.split(pics, ",");
            String firstPic = picArr[0];
            Glide.with(MyApplication.getContext()).asFile().load(firstPic).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // The file is stored whenever the download finishes. share() attaches it only
                    // if it is already set, so a share made before then goes out without an image.
                    mShareFile = resource;
                }
            });
        }
    }

    /**
     * Dialog 右上角分享
     */
    public void setShareCompleteDialog() {
        if (mShareCompleteDialog != null) return;
        if (mLook == null) return;

        // The dialog is told whether the look is the user's own and what type it is, and it is
        // built once per activity.
        mShareCompleteDialog = new ShareDialog(this, mLook.getIsMy() == 1, mLook.getType());
        mShareCompleteDialog.setLookItem(mLook);
        mShareCompleteDialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onShare(int code, String reason) {
                // The dialog reports a code: 9 deletes, 7 opens the collect page, 10 removes the
                // collection, 8 reports, 11 and 12 follow and unfollow, 1 to 6 share to a
                // platform, and 13 calls auditCloseReward. Other codes are ignored.
                if (code == 9) {
                    deleteLook();
                } else if (code == 7) {
                    CollectActivity.launch(LookDetailsActivity2.this, mLookId, mLook.getUid());
                    mShareCompleteDialog.dismiss();
                } else if (code == 10) {
                    cancelCollect();
                } else if (code == 8) {
                    ReportActivity.launch(1, mLookId, mLook.getUid(), "");
                } else if (code == 11) {
                    concern();
                } else if (code == 12) {
                    cancelConcern();
                } else if (code == 1) {
                    share(code, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (code == 2) {
                    share(code, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (code == 3) {
                    share(code, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (code == 4) {
                    share(code, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (code == 5) {
                    share(code, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (code == 6) {
                    share(code, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (code == 13) {
                    auditCloseReward();
                }
            }
        });
    }

    public void auditCloseReward() {

    }

    /**
     * 删除look
     */
    public void deleteLook() {
        // On SUCCESS the screen closes after a toast. Other codes are ignored.
        mLookRequest.deleteLook(mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                if (code == SUCCESS) {
                    ToastHelper.showToast("删除成功");
                    finish();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollect() {
        // Only a toast follows success. Nothing on screen changes, so the old state shows until
        // the next refresh.
        mCollectRequest.deleteCollect(mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                if (code == SUCCESS) {
                    ToastHelper.showToast("取消收藏成功，可下拉刷新页面...");
                }
            }
        });
    }

    /**
     * 关注
     */
    public void concern() {
        // As with cancelCollect, success only shows a toast. The follow button is not updated
        // here.
        mConcernRequest.concernLook(mLook.getUid(), mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                if (code == SUCCESS) {
                    ToastHelper.showToast("关注成功，可下拉刷新页面...");
                }
            }
        });
    }

    public void cancelConcern() {
        mConcernRequest.deleteConcernByLookIdAndUid(mLook.getUid(), mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                if (code == SUCCESS) {
                    ToastHelper.showToast("取消关注成功，可下拉刷新...");
                }
            }
        });
    }

    /**
     * 分享逻辑
     */
    public void share(int shareCode, String message, String typeName, String style, String targetId) {
        // Maps the dialog code to a platform: 1 Weibo, 2 WeChat, 3 Moments, 4 WeChat favorites, 5
        // QQ, 6 QZone. Any other code falls back to Weibo.
        ShareParams shareParams = new ShareParams();

        String platformName = SinaWeibo.Name;
        if (shareCode == 1) {
            platformName = SinaWeibo.Name;
        } else if (shareCode == 2) {
            platformName = Wechat.Name;
        } else if (shareCode == 3) {
            platformName = WechatMoments.Name;
        } else if (shareCode == 4) {
            platformName = WechatFavorite.Name;
        } else if (shareCode == 5) {
            platformName = QQ.Name;
        } else if (shareCode == 6) {
            platformName = QZone.Name;
        }

        shareParams.setShareType(3);
        // The text and title are limited to 50 and 10 characters. The link comes from the look
        // type as a string plus the look id, and the image is the file cached by getShareBitmap.
        shareParams.setText(TextHelper.getMaxLengthStr(message, 50));
        shareParams.setTitle(TextHelper.getMaxLengthStr(typeName, 10));
        shareParams.setUrl(AppConfig.getShareUrl(style, targetId));
        if (mShareFile != null) shareParams.setImagePath(mShareFile.getPath());
        JShareInterface.share(platformName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
                // Error code 40009 gets a toast asking the user to check that the client app is
                // installed. Every other error is only logged.
                if (errorCode == 40009) ToastHelper.showToast("请检查是否安装了相关客户端");
                else Log.i("share_log", throwable.getMessage() + "  " + i + "  " + errorCode);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The dialog is dismissed as soon as the share starts, without waiting for the platform
        // result. It is non-null here because share is only called from that dialog's listener.
        mShareCompleteDialog.dismiss();
    }

    /**
     * Builds a new dialog on each call. It cannot be dismissed by back or by tapping outside, and
     * its confirm button closes the activity.
     */
    public void showErrorDialog(String msg) {
        mErrorDialog = new DefaultAlertDialog(this);
        mErrorDialog.setContent(msg);
        mErrorDialog.setCancel(false);
        mErrorDialog.setCancelable(false);
        mErrorDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                finish();
                return true;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        mErrorDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The reward and avatar branches skip taps made before the look has loaded. The at button
        // and the reward page are started with request codes 305 and 506.
        switch (view.getId()) {
            case R.id.atBtn:
                FriendActivity.launch(LookDetailsActivity2.this, 305, mLookId, 0);
                break;
            case R.id.affiliationName:
                clickAffiliationName();
                break;
            case R.id.rankBtn:
                clickRank();
                break;
            case R.id.rewardBtn:
                if (mLook == null) break;
                SetRewordActivity.launchResult(LookDetailsActivity2.this, 506, mLookId, mLook.getUid());
                break;
            case R.id.head:
                if (mLook == null) break;
                UserDetailActivity.launch(mLook.getUid(), mLook.getUid(), LookDetailsActivity2.this);
                break;
            case R.id.follow:
                follow();
                break;
        }
    }

    public void clickAffiliationName() {
        // Uses the main road id with type 1 when the look has no belong-road id, and otherwise the
        // belong-road id with type 2, matching the label chosen in setLookInfo.
        if (mLook == null) {
            return;
        }
        //路客隶属的路径 和 大路id
        String belongRoadId = mLook.getBelongRoadId();
        if (TextUtils.isEmpty(belongRoadId)) {
            AffiliationDetailActivity.launch(1, mLook.getMainRoadId());
        } else {
            AffiliationDetailActivity.launch(2, belongRoadId);
        }
    }

    public void clickRank() {
        // Flips the sort order, relabels the toggle and reloads from page 1. Starting from time
        // order, one tap shows "热门" and requests hot order.
        isTimeSort = !isTimeSort;
        if (isTimeSort) {
            mHeaderRankView.setText("时间");
        } else {
            mHeaderRankView.setText("热门");
        }
        refreshComment(true);
    }

    public void follow() {
        // Blocks input while the cache update runs. The mask is hidden in the callback whether or
        // not the update succeeds.
        showHandleMask();
        FriendPersistHelper.followOrCancel(mLook.getUid(), getRelationship(), new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean isSuccess, String errorMessage, int tag) {
                if (isSuccess) {
                    // After a successful change, the flag makes setFollowBtnStatus and
                    // getRelationship read the cached relationship instead of the one the server
                    // sent with the look.
                    mFollowUpdated = true;
                    setFollowBtnStatus();
                } else {
                    ToastUtils.show(errorMessage);
                }
                hideHandleMask();
            }
        });
    }

    /**
     * 获取当前用户和发布人的关注状态
     */
    public int getRelationship() {
        // Uses the same selection rule as setFollowBtnStatus. follow() passes this value as the
        // current state to toggle from.
        String uid = mLook.getUid();
        int relationship = mLook.getRelationship();
        if (relationship == -1 || mFollowUpdated) {
            relationship = FriendPersistHelper.getRelationship(uid);
        }
        return relationship;
    }

    @Override
    public void onClickMenu() {
        // The dialog is null until the first look has loaded, so taps before then do nothing.
        if (mShareCompleteDialog != null) {
            mShareCompleteDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        refresh(true);
        //图片列表只在第一次刷新的结果中设置
        myRefreshNet++;
    }

    /**
     * Fetches the next comment page only and does not reload the look.
     */
    @Override
    public void onLoadMore() {
        refreshComment(false);
    }

    /**
     * With isRefresh false only comments are loaded. Every call in this class passes true.
     */
    public void refresh(boolean isRefresh) {
        if (isRefresh) refreshLook();
        refreshComment(isRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_details2;
    }

    /**
     * Handles only the send action. The method returns true for every action, so all editor
     * actions stop here.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND) {
            String comment = mCommentEdit.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                ToastHelper.showToast("请输入评论内容...");
                return true;
            }
            // Nothing is sent before the look has loaded. On success the keyboard closes, the box
            // is cleared and a full refresh reloads the look and page 1 of the comments. PREPARE
            // and COMPLETE show and hide the mask.
            if (mLook != null) {
                mCommentRequest.addComment(mLook.getId(), 0, comment, 1, null, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String customMsg, int tag) {
                        if (code == SUCCESS) {
                            if (KeyBoardHelper.isOpen(LookDetailsActivity2.this)) {
                                KeyBoardHelper.hideKeyBoard(LookDetailsActivity2.this, mCommentEdit);
                            }
                            mCommentEdit.setText("");
                            mSwipeToLoadLayout.setRefreshing(true);
                        } else if (code == PREPARE) {
                            showHandleMask();
                        } else if (code == COMPLETE) {
                            hideHandleMask();
                        }
                    }
                });
            }
        }
        return true;
    }
}
