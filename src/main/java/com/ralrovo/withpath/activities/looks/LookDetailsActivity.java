/*
 * Shows one post ("look") with its author, body, tags, like and reward counts, and a paged comment
 * list, and handles the actions a reader can take on it. A launch method packs the post id and
 * type into the extras, and initWidget reads them and binds the views. A pull-down refresh loads
 * the post through refreshLook and the first comment page through refreshComment. A load-more only
 * fetches the next comment page. The loaded post is kept in mLook, which stays null until the
 * first successful load, so most click handlers check it before they act. The share dialog is
 * built once, after the first load, and its numeric action codes are dispatched to the share,
 * collect, report, delete and follow methods.
 */
package com.ralrovo.withpath.activities.looks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.Activities.VideoActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnSelectLabelListener;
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.activities.search.SearchActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.CommentAdapter;
import com.ralrovo.withpath.adapters.DefaultLabelAdapter;
import com.ralrovo.withpath.adapters.NormalImageAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Comment;
import com.ralrovo.withpath.data.CommentWrapper;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.TopicItemWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.ConcernRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * The activity is its own listener for view clicks, swipe refresh and load-more, the action-bar
 * menu and the comment box's IME action, so every user event is routed to one of the methods
 * below.
 */
public class LookDetailsActivity extends WithPathActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ActionBarLayout.OnClickMenuListener, TextView.OnEditorActionListener {

    SwipeToLoadLayout mSwipeToLoadLayout;

    ImageView mHeadImage, mRewardBtnView, mQuestionImage, mVideoImage2, mVideoImage, mVideoPlayImage, mTipImage, mATImage;

    TextView mCartView, mNameView, mTimeView, mFollowBtnView, mLookTextView, mLocationView, mCommentView, mLikeView, mRankBtnView, mRewardLabelView, mLookImageTextView, mVideoTextView, mArticleTitleView, mQuestionTitleView, mRoadNameView, mNeedPayView;

    RecyclerView mTagRecycler, mCommentRecycler, mLookImageRecycler;

    EditText mCommentEdit;

    LinearLayout mTagLayout, mLookImageLayout, mLookVideoLayout, mArticleLayout, mQuestionLayout, mArticleInnerLayout, mQuestionInnerLayout;

    ProgressDialog mProgressDialog;

    RelativeLayout mVideoLayout, mNeedPayLayout;

    /**
     * One request object per kind of call, created with the activity and reused for every request
     * of that kind.
     */
    ConcernRequest mConcernRequest2 = new ConcernRequest();
    CollectRequest mCollectRequest3 = new CollectRequest();
    CommentRequest mCommentRequest2 = new CommentRequest();
    LookRequest mLookRequest3 = new LookRequest();

    ShareDialog mShareDialog;

    CommentAdapter mCommentAdapter;

    DefaultLabelAdapter mDefaultLabelAdapter;

    DefaultAlertDialog mAlertDialog;

    /**
     * Server id of the shown post, read from the extras in initWidget and used as the key for
     * every post, comment, collect and follow request.
     */
    String mLookId;
    /**
     * Set in setShareDialog from mLook.getIsMy() == 1 and passed to ShareDialog.
     */
    boolean mIsSelf;

    /**
     * mPage is 1-based and moved by refreshComment. Each request asks for mPageSize (20) comments.
     * mType starts at -1, is replaced by the "type" extra in initWidget, and is replaced again by
     * the post's own type in setLookInfo.
     */
    int mPage = 1, mPageSize = 20, mType = -1;

    /**
     * Comment order flag flipped by clickRank and passed to queryCommentByTimeOrHot, where true
     * asks for time order.
     */
    boolean isTimeSort = true;

    /**
     * Latest post from queryLookById. It is null until the first success, and handlers that reach
     * here before then return early.
     */
    Look mLook;

    /**
     * Image for sharing, filled in asynchronously by getShareBitmap. share attaches it only if the
     * download has already finished.
     */
    File mShareFile;
    /**
     * Backing list handed to CommentAdapter by reference. It is cleared and appended in place so
     * that notifyDataSetChanged shows the new rows.
     */
    List<Comment> mComment2List = new ArrayList<>();
    /**
     * Tag strings for the label adapter. The list is cleared and refilled on every setLookInfo, so
     * repeated loads do not duplicate tags.
     */
    List<String> mTagList = new ArrayList<>();

    /**
     * Starts this screen with the post type, the self flag and the post id in a Bundle, under the
     * keys "type", "self" and "lookId".
     */
    public static void launch(Context context, int type, boolean isSelf, String lookId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("self", isSelf);
        bundle.putString("lookId", lookId);
        ActivityHelper.changeActivity(context, bundle, LookDetailsActivity.class);
    }

    /**
     * Works out the self flag by comparing the signed-in user id with the post owner's uid. For
     * example, it passes true when both are the same id.
     */
    public static void launch(Context context, int type, String lookId, String uid) {
        launch(context, type, AppGlobalHelper.getInstance().getUserId().equals(uid), lookId);
    }


    /**
     * Uses the application context, so it can be called without an Activity at hand. It puts no
     * "self" extra in the bundle.
     */
    public static void launch(int type, String lookId) {
        Bundle bundle = new Bundle();
        bundle.putString("lookId", lookId);
        bundle.putInt("type", type);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, LookDetailsActivity.class);
    }

    @Override
    public void initWidget() {

        // The menu image stays hidden until refreshLook succeeds, so the menu cannot open a share
        // dialog that does not exist yet. The mask shown here is hidden by refreshComplete or by
        // the error branches of refreshLook.
        setTitle("路客");
        mActionBarLayout.hideMenuImage();
        mActionBarLayout.setClickMenuListener(this);
        showMask();
        // Expects the extras written by one of the launch methods. If "type" is absent,
        // Bundle.getInt returns 0.
        mLookId = getIntent().getExtras().getString("lookId");
        mType = getIntent().getExtras().getInt("type");
        mVideoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        mNeedPayLayout = (RelativeLayout) findViewById(R.id.needPayLayout);
        mNeedPayView = (TextView) findViewById(R.id.needPayView);
        mVideoImage2 = (ImageView) findViewById(R.id.include_look_video_image_2);
        mCartView = (TextView) findViewById(R.id.cart);
        mHeadImage = (ImageView) findViewById(R.id.head);
        mHeadImage.setOnClickListener(this);
        mNameView = (TextView) findViewById(R.id.name);
        mTimeView = (TextView) findViewById(R.id.time);
        mTipImage = (ImageView) findViewById(R.id.tipLogo);
        mFollowBtnView = (TextView) findViewById(R.id.followBtn);
        mFollowBtnView.setOnClickListener(this);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mLookTextView = (TextView) findViewById(R.id.include_look_text);
        mTagLayout = (LinearLayout) findViewById(R.id.tagLayout);
        mTagRecycler = (RecyclerView) findViewById(R.id.tagRecycler);
        mLocationView = (TextView) findViewById(R.id.location);
        mRewardBtnView = (ImageView) findViewById(R.id.rewardBtn);
        mRewardBtnView.setOnClickListener(this);
        mCommentView = (TextView) findViewById(R.id.comment);
        mLikeView = (TextView) findViewById(R.id.like);
        mLikeView.setOnClickListener(this);
        mRankBtnView = (TextView) findViewById(R.id.rankBtn);
        mRankBtnView.setOnClickListener(this);

        // The adapter gets mType as it stands now, taken from the extras. The later reassignment
        // in setLookInfo does not reach an int that was already passed.
        mCommentAdapter = new CommentAdapter(mComment2List, this, false, mType);

        mCommentRecycler = (RecyclerView) findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecycler.setAdapter(mCommentAdapter);

        mCommentEdit = (EditText) findViewById(R.id.commentEdit);

        mCommentEdit.setOnEditorActionListener(this);

        mATImage = (ImageView) findViewById(R.id.atBtn);
        mATImage.setOnClickListener(this);

        mRewardLabelView = (TextView) findViewById(R.id.rewardLabel);

        mLookImageLayout = (LinearLayout) findViewById(R.id.include_look_image_layout);
        mLookImageRecycler = (RecyclerView) findViewById(R.id.include_look_image);
        mLookImageTextView = (TextView) findViewById(R.id.include_look_image_content);

        mLookVideoLayout = (LinearLayout) findViewById(R.id.include_look_video);
        mVideoImage = (ImageView) findViewById(R.id.include_look_video_image);
        mVideoPlayImage = (ImageView) findViewById(R.id.include_look_video_btn);
        mVideoTextView = (TextView) findViewById(R.id.include_look_video_content);

        mArticleLayout = (LinearLayout) findViewById(R.id.include_look_article);
        mArticleTitleView = (TextView) findViewById(R.id.include_look_article_title);
        mArticleInnerLayout = (LinearLayout) findViewById(R.id.article_contentLayout);

        mQuestionLayout = (LinearLayout) findViewById(R.id.include_look_question);
        mQuestionInnerLayout = (LinearLayout) findViewById(R.id.question_contentLayout);
        mQuestionImage = (ImageView) findViewById(R.id.look_question_logo);
        mQuestionTitleView = (TextView) findViewById(R.id.include_look_question_title);
        mRoadNameView = (TextView) findViewById(R.id.roadName);
    }

    /**
     * On success it shows a toast and closes the screen. On failure nothing happens.
     */
    public void deleteLook() {
        mLookRequest3.deleteLook(mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    ToastHelper.showToast("删除成功，可下拉刷新页面...");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the refresh indicator every time the screen comes to the front, which includes the
        // first start and the return from any screen launched from here.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Maps the dialog's platform code to a JShare platform: 1 Weibo, 2 WeChat, 3 WeChat Moments, 4
     * WeChat Favorites, 5 QQ, 6 QZone. Any other value keeps the Weibo default. The text is cut to
     * 50 characters and the title to 10 by TextHelper. The link comes from AppConfig.getShareUrl
     * with the post type and id. For example, action 3 shares to WechatMoments.
     */
    public void share(int platform, String content, String title, String type, String lookId) {

        // These log lines only list the registered platforms and report whether a WeChat client is
        // usable. They do not change the share.
        for (String p : JShareInterface.getPlatformList()) {
            Log.i("pathlog", "onlyShare: " + p);
        }

        Log.i("pathlog", "onlyShare: " + JShareInterface.isClientValid(Wechat.Name));

        ShareParams shareParams = new ShareParams();

        String platformName = SinaWeibo.Name;

        if (platform == 1) {
            platformName = SinaWeibo.Name;
        } else if (platform == 2) {
            platformName = Wechat.Name;
        } else if (platform == 3) {
            platformName = WechatMoments.Name;
        } else if (platform == 4) {
            platformName = WechatFavorite.Name;
        } else if (platform == 5) {
            platformName = QQ.Name;
        } else if (platform == 6) {
            platformName = QZone.Name;
        }

        shareParams.setShareType(3);
        shareParams.setText(TextHelper.getMaxLengthStr(content, 50));
        shareParams.setTitle(TextHelper.getMaxLengthStr(title, 10));
        shareParams.setUrl(AppConfig.getShareUrl(type, lookId));
        // If Glide has not finished downloading the first picture, or the post has no pictures,
        // the share goes out without an image.
        if (mShareFile != null) {
            shareParams.setImagePath(mShareFile.getPath());
        }
        JShareInterface.share(platformName, shareParams, new PlatActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                // Only error code 40009 is shown to the user, as a toast. Every other error goes
                // to the log only.
                if (errorCode == 40009) {
                    ToastHelper.showToast("请检查是否安装了相关客户端");
                } else {
                    Log.i("pathlog", error.getMessage() + "  " + action + "  " + errorCode);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });

        // The dialog closes as soon as the share is started, without waiting for the share
        // callbacks.
        mShareDialog.dismiss();

    }

    /**
     * Reads mLook, which is safe only because the share dialog that triggers this exists after
     * mLook is loaded. The screen is not updated; the toast asks the user to pull down to refresh.
     */
    public void cancelFollow() {
        mConcernRequest2.deleteConcernByLookIdAndUid(mLook.getUid(), mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    ToastHelper.showToast("取消关注成功，可下拉刷新...");
                }
            }
        });
    }

    /**
     * Same request flow as cancelFollow, but it adds the follow by post and owner uid instead of
     * removing it.
     */
    public void follow() {
        mConcernRequest2.concernLook(mLook.getUid(), mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    ToastHelper.showToast("关注成功，可下拉刷新页面...");
                }
            }
        });
    }

    /**
     * Removes this post from the user's collection. The UI changes only after a later refresh.
     */
    public void cancelCollect() {
        mCollectRequest3.deleteCollect(mLookId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    ToastHelper.showToast("取消收藏成功，可下拉刷新页面...");
                }
            }
        });
    }

    /**
     * Takes the first URL of the comma-separated pics field and downloads it to a cache file
     * through the application context, so the load is not tied to this activity. For example,
     * "a.jpg,b.jpg" downloads a.jpg. An empty field starts no download.
     */
    public void getShareBitmap() {
        String imgUrl = mLook.getPics();
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = TextUtils.split(imgUrl, ",")[0];
            Glide.with(MyApplication.getContext()).asFile().load(imgUrl).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Log.i("pathlog" + TAG, "onResourceReady: " + resource.getPath());
                    mShareFile = resource;
                }
            });
        }
    }

    /**
     * On SUCCESS with at least one result, it stores the first post in mLook, turns on the menu,
     * starts the share image download, builds the share dialog and fills the views, in that order.
     * setShareDialog and setLookInfo both read mLook, so the field has to be set first.
     */
    public void refreshLook() {
        showMask();
        mLookRequest3.queryLookById(mLookId, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int responseCode, LookWrapper singleResponse, List<LookWrapper> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    // An empty result changes nothing here; the mask is then hidden by
                    // refreshComplete when the comment request ends.
                    if (ListHelper.isValidList(singleResponse.getRet())) {
                        mLook = singleResponse.getRet().get(0);
                        mActionBarLayout.showMenuImage();
                        mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
                        getShareBitmap();
                        // Builds the dialog only on the first load. Later refreshes keep the
                        // dialog that already exists.
                        setShareDialog();
                        setLookInfo(mLook);
                    }
                } else if (responseCode == ERROR_DATA) {
                    // A data error shows the server message in a dialog that cannot be dismissed.
                    // Confirming it closes this screen.
                    mAlertDialog = new DefaultAlertDialog(LookDetailsActivity.this);
                    mAlertDialog.setContent(msg);
                    mAlertDialog.setCancel(false);
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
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
                    mAlertDialog.show();
                    hideMask();
                } else if (responseCode == ERROR_NET) {
                    hideMask();
                }
            }
        });
    }

    /**
     * A refresh resets mPage to 1, and a load-more adds one before the request is sent. For
     * example, two load-mores after a refresh ask for page 3. The page number is not rolled back
     * when a request fails or returns no rows, so the next load-more asks for the page after it.
     */
    public void refreshComment(final boolean isRefresh) {

        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        mCommentRequest2.queryCommentByTimeOrHot(isTimeSort, mPage, mPageSize, mLookId, 0, new OnResponseListener<CommentWrapper>() {
            @Override
            public void onResponse(int responseCode, CommentWrapper singleResponse, List<CommentWrapper> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    // The list is cleared only once the new first page has arrived, so a failed
                    // refresh keeps the old comments on screen.
                    if (isRefresh) {
                        mComment2List.clear();
                    }
                    // An empty page during a load-more shows the no-data toast, and the following
                    // addAll then adds nothing.
                    if (!isRefresh) {
                        if (!ListHelper.isValidList(singleResponse.getRet())) {
                            ToastHelper.showNoData();
                        }
                    }
                    mComment2List.addAll(singleResponse.getRet());
                    mCommentAdapter.notifyDataSetChanged();
                } else if (responseCode == COMPLETE) {
                    refreshComplete();
                }
            }
        });
    }

    /**
     * A pull-down reloads both the post and the first comment page. A load-more passes false and
     * only fetches the next comment page.
     */
    public void refresh(boolean refreshAll) {
        if (refreshAll) {
            refreshLook();
        }

        refreshComment(refreshAll);
    }

    public void setShareDialog() {
        // Runs at most once, and only after a post is loaded. This keeps a single dialog and
        // listener for the life of the screen.
        if (mShareDialog != null || mLook == null) {
            return;
        }
        mIsSelf = (mLook.getIsMy() == 1);
        mShareDialog = new ShareDialog(this, mIsSelf, mType);
        mShareDialog.setLookItem(mLook);
        mShareDialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onShare(int action, String token) {
                // Action codes: 1 to 6 share to a platform, 7 opens the collect screen and closes
                // the dialog, 8 reports the post, 9 deletes it, 10 removes it from the collection,
                // 11 and 12 follow or unfollow by post, and 13 calls auditCloseReward. The post
                // type is turned into a string with + "" for the share URL.
                if (action == 9) {
                    deleteLook();
                } else if (action == 7) {
                    CollectActivity.launch(LookDetailsActivity.this, mLookId, mLook.getUid());
                    mShareDialog.dismiss();
                } else if (action == 10) {
                    cancelCollect();
                } else if (action == 8) {
                    ReportActivity.launch(1, mLookId, mLook.getUid(), "");
                } else if (action == 11) {
                    follow();
                } else if (action == 12) {
                    cancelFollow();
                } else if (action == 1) {
                    share(action, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (action == 2) {
                    share(action, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (action == 3) {
                    share(action, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (action == 4) {
                    share(action, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (action == 5) {
                    share(action, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (action == 6) {
                    share(action, mLook.getContent(), "路客", mLook.getType() + "", mLookId);
                } else if (action == 13) {
                    auditCloseReward();
                }
            }
        });
    }

    public void setLookInfo(Look lookEntity) {

        // Stops when the activity is already destroyed, because Glide.with refuses a destroyed
        // activity and a late response would otherwise fail here.
        if (isDestroyed()) {
            finish();
            return;
        }

        // The post's own type picks the body: 1 is plain text, 2 is an image grid, and 3 is a
        // video. Any other type shows none of these three sections.
        mType = lookEntity.getType();
        Glide.with(this).load(lookEntity.getHead()).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
        mNameView.setText(lookEntity.getNickName());
        mTimeView.setText(DateHelper.formatDateToHours(lookEntity.getUpdateTime()));
        Glide.with(this).load(lookEntity.getMainIcon()).apply(RequestOptions.centerCropTransform()).into(mTipImage);
        // The follow button comes from the locally cached relationship with the author and from
        // the anonymous flag.
        setFollowBtnStatus(FriendPersistHelper.getRelationship(lookEntity.getUid()), lookEntity.getAnonymous());
        if (mType == 1) {
            mLookTextView.setVisibility(View.VISIBLE);
            mLookTextView.setText(lookEntity.getContent());
        } else if (mType == 2) {
            mLookImageLayout.setVisibility(View.VISIBLE);
            String imgGrpUrl = lookEntity.getPics();
            mLookImageTextView.setText(lookEntity.getContent());
            if (!TextUtils.isEmpty(imgGrpUrl)) {
                String img[] = imgGrpUrl.split(",");
                GridLayoutManager manager;
                // The column count follows the number of pictures: 1 gives 1 column, 2 or 4 give
                // 2, and any other count gives 3. For example, 4 pictures form a 2x2 grid, and 5
                // pictures use 3 columns.
                if (img.length == 1) {
                    manager = new GridLayoutManager(this, 1);
                } else if (img.length == 2 || img.length == 4) {
                    manager = new GridLayoutManager(this, 2);
                } else {
                    manager = new GridLayoutManager(this, 3);
                }
                mLookImageRecycler.setLayoutManager(manager);
                mLookImageRecycler.setAdapter(new NormalImageAdapter(img, this));
            }
        } else if (mType == 3) {
            mLookVideoLayout.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.VISIBLE);
            mNeedPayLayout.setVisibility(View.GONE);
            // The video is locked only when all three conditions hold: not bought, a reward amount
            // above 0, and not the viewer's own post. For example, isBuy 0, amount 5 and isMy 0
            // show the pay layout and route its click to payVideo. Otherwise the thumbnail goes to
            // the playable view and the play button gets the click listener.
            if (lookEntity.getIsBuy() == 0 && lookEntity.getRewardAmount() > 0 && lookEntity.getIsMy() == 0) {
                mNeedPayLayout.setVisibility(View.VISIBLE);
                mVideoLayout.setVisibility(View.GONE);
                Glide.with(this).load(lookEntity.getPics()).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mVideoImage2);
                mNeedPayView.setText("查看需要" + lookEntity.getRewardAmount() + "g泥");
                mNeedPayLayout.setOnClickListener(this);
            } else {
                Glide.with(this).load(lookEntity.getPics()).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mVideoImage);
                mVideoPlayImage.setOnClickListener(this);
            }
            mVideoTextView.setText(lookEntity.getContent());
            // Shows the video count, but hides it again when the reward amount is 0 or below.
            mCartView.setVisibility(View.VISIBLE);
            mCartView.setText(lookEntity.getVideos() + "");
            if (lookEntity.getRewardAmount() <= 0) {
                mCartView.setVisibility(View.GONE);
            }
        }

        String label = lookEntity.getLabels();
        if (TextUtils.isEmpty(label)) {
            mTagLayout.setVisibility(View.GONE);
        } else {
            mTagLayout.setVisibility(View.VISIBLE);
            mTagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mTagList.clear();
            // Each comma-separated label becomes one chip. For example, "a,b" gives two chips. An
            // empty label string never reaches here because of the isEmpty check above.
            for (String s : TextUtils.split(label, ",")) {
                mTagList.add(s);
            }
            mDefaultLabelAdapter = new DefaultLabelAdapter(this, mTagList);
            mTagRecycler.setAdapter(mDefaultLabelAdapter);
            mDefaultLabelAdapter.setOnSelectLabelListener(new OnSelectLabelListener() {
                @Override
                public void onSelectLabel(int position, String label) {
                    mLookRequest3.queryLabelInfo(label, new OnResponseListener<TopicItemWrapper>() {
                        @Override
                        public void onResponse(int responseCode, TopicItemWrapper singleResponse, List<TopicItemWrapper> multipleResponse, String stringResponse, String msg, int state) {
                            // PREPARE and COMPLETE wrap the label lookup in the handle mask. On
                            // success, label type 0 opens the search screen and type 1 opens the
                            // topic screen. Any other type opens nothing.
                            if (responseCode == PREPARE) {
                                showHandleMask();
                            } else if (responseCode == SUCCESS) {
                                if (singleResponse.getRet().getType() == 0) {
                                    SearchActivity.launch(label, LookDetailsActivity.this);
                                } else if (singleResponse.getRet().getType() == 1) {
                                    TalkAboutActivity.launch(label, LookDetailsActivity.this);
                                }
                            } else if (responseCode == COMPLETE) {
                                hideHandleMask();
                            }
                        }
                    });

                }
            });
        }

        String loc = lookEntity.getCoordinateName();
        if (TextUtils.isEmpty(loc)) {
            mLocationView.setVisibility(View.GONE);
        } else {
            mLocationView.setVisibility(View.VISIBLE);
            mLocationView.setText(loc);
        }

        mCommentView.setText(lookEntity.getComments() + "");

        // Reads from mLook, which is the object refreshLook passes in as lookEntity. A value of 1
        // activates the like view and 0 clears it. Any other value leaves the view as it was.
        int isLiked = mLook.getIsLiked();

        if (isLiked == 1) {
            mLikeView.setActivated(true);
        } else if (isLiked == 0) {
            mLikeView.setActivated(false);
        }

        mLikeView.setText(lookEntity.getLikes() + "");
        mRewardLabelView.setText("收到打赏" + lookEntity.getReceiveAmount() + "个雨币");
        mRoadNameView.setText(lookEntity.getMainName());
    }

    public void setFollowBtnStatus(int status, int anonymous) {
        // Anonymous posts hide the button and stop here. Otherwise the button is first reset to
        // the default not-followed style, so that each call starts from the same state.
        if (anonymous == 1) { //匿名后不关注
            mFollowBtnView.setVisibility(View.GONE);
            return;
        } else {
            mFollowBtnView.setVisibility(View.VISIBLE);
            mFollowBtnView.setActivated(true);
            mFollowBtnView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mFollowBtnView.setText("跟随");
            mFollowBtnView.setVisibility(View.VISIBLE);
        }
        // Relationship 1 or 2 switches to the followed style and deactivates the button, and 3
        // hides it. Any other value keeps the default set above. For example, status 2 shows the
        // followed text in the dark yellow color.
        if (status == 1 || status == 2) {
            mFollowBtnView.setTextColor(ContextCompat.getColor(this, R.color.yellow_dark_1));
            mFollowBtnView.setText("已跟随");
            mFollowBtnView.setActivated(false);
        } else if (status == 3) {
            mFollowBtnView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                // Opening the author's profile is skipped before the post has loaded and for
                // anonymous posts. The author uid is passed as both arguments.
                if (mLook == null) {
                    return;
                } else if (mLook.getAnonymous() == 1) {
                    return;
                }
                UserDetailActivity.launch(mLook.getUid(), mLook.getUid(), this);
                break;
            case R.id.rewardBtn:
                clickReward();
                break;
            case R.id.atBtn:
                clickAtBtn();
                break;
            case R.id.rankBtn:
                clickRank();
                break;
            case R.id.like:
                clickLike();
                break;
            case R.id.include_look_video_btn:
                // The listener for this button is set only in setLookInfo, so mLook is loaded
                // whenever this case runs.
                VideoActivity.launch(this, mLook.getVideoUrl());
                break;
            case R.id.followBtn:
                // Passes the cached relationship so that FriendPersistHelper can decide whether
                // this click follows or unfollows.
                follow(FriendPersistHelper.getRelationship(mLook.getUid()), mLook.getUid());
                break;
            case R.id.needPayLayout:
                payVideo();
                break;
        }
    }

    /**
     * Asks for confirmation with the price. On yes it buys the video and, on success, reloads the
     * post, so that setLookInfo sees the new purchase state and switches from the pay layout to
     * the player.
     */
    public void payVideo() {
        DialogHelper.showDialog(this, "是否花费" + mLook.getRewardAmount() + "g泥来观看本视频", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mLookRequest3.buyPaidVideo(mLookId, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                        if (responseCode == SUCCESS) {
                            refreshLook();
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

    public void clickReward() {
        if (mLook == null) {
            return;
        }
        // Opens the reward screen with request code 506 for this post and its owner, but only
        // after the post has loaded.
        SetRewordActivity.launchResult(this, 506, mLookId, mLook.getUid());
    }

    public void clickAtBtn() {
        if (mLook != null) {
            // Opens the friend picker with code 305 and the post id as a string.
            FriendActivity.launch(this, 305, mLook.getId() + "", 0);
        }
    }

    public void clickLike() {
        // Double taps are dropped, so two like requests cannot race on the same snapshot.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        if (mLook == null) {
            return;
        }
        // The like state and count are captured before the request. On success they are flipped
        // locally instead of being reloaded.
        final int like = mLook.getIsLiked();
        final int likeSize = mLook.getLikes();
        mLookRequest3.addOrDeleteLiked(mLook.getFkId(), mLook.getId(), 0, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                if (responseCode == SUCCESS) {
                    if (like == 0) {
                        mLook.setIsLiked(1);
                        // The count is clamped at 0 in both directions. For example, 7 unliked
                        // becomes 8, and 0 while liked becomes -1 and is stored as 0. An increment
                        // from Integer.MAX_VALUE wraps to a negative number and also stores 0.
                        if (likeSize + 1 < 0) {
                            mLook.setLikes(0);
                        } else {
                            mLook.setLikes(likeSize + 1);
                        }
                    } else if (like == 1) {
                        mLook.setIsLiked(0);
                        if (likeSize - 1 < 0) {
                            mLook.setLikes(0);
                        } else {
                            mLook.setLikes(likeSize - 1);
                        }
                    }
                    int isLiked = mLook.getIsLiked();
                    if (isLiked == 1) {
                        mLikeView.setActivated(true);
                    } else if (isLiked == 0) {
                        mLikeView.setActivated(false);
                    }
                    mLikeView.setText(mLook.getLikes() + "");
                }
            }
        });
    }

    /**
     * Flips between time and hot order, updates the button label, and reloads the comments from
     * page 1 in the new order.
     */
    public void clickRank() {
        isTimeSort = !isTimeSort;
        if (isTimeSort) {
            mRankBtnView.setText("时间");
        } else {
            mRankBtnView.setText("热门");
        }

        refreshComment(true);
    }

    /**
     * Shows a blocking progress dialog while FriendPersistHelper changes the relationship. The
     * status returned in the callback then restyles the button, and the dialog is closed whether
     * the change succeeded or failed.
     */
    public void follow(int status, String userId) {
        final ProgressDialog pd = DialogHelper.showProgressDialog(this, "操作中，请稍后...");
        pd.show();
        FriendPersistHelper.followOrCancel(userId, status, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean success, String msg, int status) {
                if (success) {
                    setFollowBtnStatus(status, mLook.getAnonymous());
                } else {
                    ToastHelper.showToast(msg);
                }
                pd.dismiss();
            }
        });

    }

    /**
     * Stops both swipe indicators and the mask. A progress dialog that is still showing can only
     * be the one from posting a comment, so closing it here means the post succeeded and the list
     * was reloaded, and the success toast is shown.
     */
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        hideMask();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            ToastHelper.showToast("发布成功 ：）");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_detail;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull-down reloads both the post and the first comment page.
        refresh(true);
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // A load-more fetches only the next comment page.
        refresh(false);
    }

    @Override
    public void onClickMenu() {
        // Does nothing until the first successful load has built the share dialog.
        if (mShareDialog != null) {
            mShareDialog.show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action posts a comment. Empty text only shows a toast, and nothing is
        // sent before the post has loaded. The method returns true in every case, so the editor
        // action is always consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String text = mCommentEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastHelper.showToast("请输入评论内容...");
                return true;
            }
            if (mLook != null) {
                mCommentRequest2.addComment(mLook.getId(), 0, text, 1, null, new OnResponseListener<BaseData2>() {
                    // Records that the post succeeded. The progress dialog is then left open on
                    // this request's COMPLETE and closed by refreshComplete after the comment list
                    // reloads.
                    boolean posted;

                    @Override
                    public void onResponse(int responseCode, BaseData2 singleResponse, List<BaseData2> multipleResponse, String stringResponse, String msg, int state) {
                        if (responseCode == SUCCESS) {
                            if (KeyBoardHelper.isOpen(LookDetailsActivity.this)) {
                                KeyBoardHelper.hideKeyBoard(LookDetailsActivity.this, mSwipeToLoadLayout);
                            }
                            mCommentEdit.setText("");
                            posted = true;
                            refreshComment(true);
                        } else if (responseCode == PREPARE) {
                            // The dialog is kept in a field so that refreshComplete can find and
                            // close it after the reload.
                            mProgressDialog = DialogHelper.showProgressDialog(LookDetailsActivity.this, "正在发布，请稍后...");
                            mProgressDialog.show();
                        } else if (responseCode == COMPLETE && !posted) {
                            // Without a success, COMPLETE closes the progress dialog here, and no
                            // success toast is shown.
                            mProgressDialog.dismiss();
                        }
                    }
                });
            }
        }
        return true;
    }

    public void auditCloseReward() {

    }
}
