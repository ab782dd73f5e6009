/*
 * Binds one Look record to a feed row as a RecyclerView view holder. It fills the shared header,
 * name, topic label, content, affiliation and like/comment/share bar, and adds optional pieces for
 * an image grid, a paid video, and sealed or other people's letters. findNormalWidget must run
 * before setNormalWidget, setVideoLayout, setOtherLetter and showCartActionMenu, because those use
 * the widgets it caches. Taps open detail, topic, user or affiliation screens, or a share dialog.
 * A like updates the model and view at once, then sends a request, and undoes the change if the
 * request fails.
 */
package com.ralrovo.withpath.adapters.look;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DateUtil;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity2;
import com.ralrovo.withpath.activities.topics.TopicDetailActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.NormalImageAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.ShareBottomDialog;
import com.hjq.toast.ToastUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class LookHolder extends BaseViewHolder {

    ImageView mHeadImage;
    public ImageView mBtnImage;
    TextView mNameView;
    TextView mTimeView;
    TextView mLabelView;
    TextView mContentView;
    RecyclerView mImageRecycler;
    TextView mAffiliationNameView;

    public RelativeLayout mVideoLayout;
    Button mVideoTipBtn;
    TextView mBuyLabelView;
    JzvdStd mJzvdStd;

    /**
     * 信件
     */
    ImageView mLetterImage;
    TextView mLetterView;

    /**
     * 信件
     */
    TextView mLetterNameView;
    View mBottomView;

    RelativeLayout mLikeLayout;
    RelativeLayout mCommentLayout;
    RelativeLayout mCartLayout;
    RelativeLayout mRelayLayout;

    TextView mHotCommentView;
    TextView mLikeView;
    TextView mCartView;
    TextView mRelayView;
    TextView mCommentView;

    Context mContext;
    ShareBottomDialog mShareBottomDialog;
    /**
     * One request object per holder, reused by every like tap on this row.
     */
    LookRequest mLookRequest = new LookRequest();
    /**
     * The Look last bound by setNormalWidget; the like callback compares it by identity to tell
     * whether the row was rebound to another item before the response arrived.
     */
    Look mBoundLook;


    /**
     * The share dialog is built once per holder from the item view's context and reused for every
     * item the row shows.
     */
    public LookHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mShareBottomDialog= new ShareBottomDialog(mContext);
    }

    /**
     * Caches the widgets shared by all Look layouts; findViewById returns null for any id a given
     * layout lacks, leaving that field null.
     */
    public void findNormalWidget(View view) {
        mHeadImage = (ImageView) view.findViewById(R.id.head);
        mBtnImage = (ImageView) view.findViewById(R.id.btn);
        mNameView = (TextView) view.findViewById(R.id.name);
        mTimeView = (TextView) view.findViewById(R.id.time);
        mLabelView = (TextView) view.findViewById(R.id.label);
        mContentView = (TextView) view.findViewById(R.id.content);
        mAffiliationNameView = (TextView) view.findViewById(R.id.affiliationName);
        mHotCommentView = (TextView) view.findViewById(R.id.hotComment);
        mLikeView = (TextView) view.findViewById(R.id.like);
        mCommentView = (TextView) view.findViewById(R.id.comment);
        mCartView = (TextView) view.findViewById(R.id.cart);
        mRelayView = (TextView) view.findViewById(R.id.relay);
        mLikeLayout = (RelativeLayout) view.findViewById(R.id.likeLayout);
        mCommentLayout = (RelativeLayout) view.findViewById(R.id.commentLayout);
        mCartLayout = (RelativeLayout) view.findViewById(R.id.cartLayout);
        mRelayLayout = (RelativeLayout) view.findViewById(R.id.relayLayout);
        mBottomView = view.findViewById(R.id.bottomSpace);
    }

    /**
     * 所有的Look，非Look的布局类型和Look的布局类型部分是相同的
     *
     * @param look
     */
    public void setNormalWidget(final Look look) {
        // Stored first so a like response for this item can later check whether the row still
        // shows it.
        mBoundLook = look;
        long createTime = look.getCreateTime();
        String uid = look.getUid();
        int relationship = look.getRelationship();
        int role = look.getRole();
        String belongRoadName = look.getBelongRoadName();
        int likes=look.getLikes();
        int isLiked = look.getIsLiked();

        Glide.with(itemView.getContext()).load(look.getHead()).apply(GlideHelper.mCircleOptions).into(mHeadImage);

        mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHead(look);
            }
        });

        // -1 means the item carries no relationship, so the value is read from the locally
        // persisted friend data for this uid.
        if (relationship == -1) {
            relationship = FriendPersistHelper.getRelationship(uid);
        }
        mNameView.setText(look.getNickName());
        // Reset to the default colour first, since a recycled row would otherwise keep the
        // previous item's colour when the relationship is neither 1 nor 2.
        mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
        if (relationship == 1) {
            // 友谊的颜色
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        } else if (relationship == 2) {
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        }
        // Checked last, so role 5 overrides any relationship colour.
        if (role == 5) {
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }

        mTimeView.setText(DateUtil.formatDateToHours(createTime));

        String label = look.getLabels();
        String labelValue = "";
        String tempValue = "";
        // Only the first label is used: "travel,food" gives "travel", shown as "#travel#".
        if (!TextUtils.isEmpty(label)) {
            //取第一个
            String[] labels = TextUtils.split(label, ",");
            tempValue = labels[0];
        }

        if (!TextUtils.isEmpty(tempValue)) {
            labelValue = "#" + tempValue + "#";
            mLabelView.setText(labelValue);
            mLabelView.setVisibility(View.VISIBLE);
            final String finalShowLabel = tempValue;
            mLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTopic(finalShowLabel, look.getLabelId());
                }
            });
        } else {
            mLabelView.setVisibility(View.GONE);
            // tempValue is empty here, so the content gets no prefix.
            labelValue = tempValue;
        }

        // Content is shown with the label prefix, e.g. "#travel#Hello"; the copy on long press
        // below takes only the raw content.
        mContentView.setText(labelValue + look.getContent());
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextHelper.clip(look.getContent());
                ToastUtils.show("内容已经复制到剪切板");
                return true;
            }
        });
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLookDetailActivity(look);
            }
        });

        // Falls back to the main name; the view is hidden only when both names are empty.
        if (TextUtils.isEmpty(belongRoadName)) {
            belongRoadName = look.getMainName();
        }
        if (TextUtils.isEmpty(belongRoadName)) {
            mAffiliationNameView.setVisibility(View.GONE);
        } else {
            mAffiliationNameView.setVisibility(View.VISIBLE);
            mAffiliationNameView.setText(belongRoadName);
            mAffiliationNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no belong id, the screen opens with mode 1 and the main road id;
                    // otherwise it opens with mode 2 and the belong id.
                    String belongRoadId = look.getBelongRoadId();
                    if (TextUtils.isEmpty(belongRoadId)) {
                        AffiliationDetailActivity.launch(1, look.getMainRoadId());
                    } else {
                        AffiliationDetailActivity.launch(2, belongRoadId);
                    }
                }
            });
        }

        mLikeView.setText(""+likes);
        // The activated state marks the like icon as liked when isLiked is 1.
        mLikeView.setActivated(isLiked==1?true:false);
        mLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLike(mLikeView,look);
            }
        });

        mCommentView.setText(look.getComments()+"");

        mRelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(look);
            }
        });

    }

    /**
     * Column count follows the picture count: 1 picture gives 1 column, 2 or 4 give 2 (4 becomes a
     * 2×2 grid), and 3 or 5 and more give 3. An empty pics value leaves the recycler untouched.
     */
    public void setImageRecycler(Look look) {
        mImageRecycler = itemView.findViewById(R.id.lookImageRecycler);
        String picValue = look.getPics();
        if (!TextUtils.isEmpty(picValue)) {
            String[] pics = picValue.split(",");
            int length = pics.length;
            if (length == 1) {
                mImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (length == 2 || length == 4) {
                mImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                mImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            NormalImageAdapter imageAdapter = new NormalImageAdapter(pics, mContext);
            mImageRecycler.setAdapter(imageAdapter);
        }
    }

    /**
     * The view lookups happen here, not in findNormalWidget, but mCartView and mCartLayout still
     * come from findNormalWidget, so that must have run first.
     */
    public void setVideoLayout(Look look) {
        mJzvdStd = itemView.findViewById(R.id.video);
        mVideoLayout = itemView.findViewById(R.id.videoLayout);
        mVideoTipBtn = itemView.findViewById(R.id.videoPayMoney);
        mBuyLabelView = itemView.findViewById(R.id.videoBuyLabel);

        int isBuy = look.getIsBuy();
        // The reward amount serves as the video's price: the cart menu and the pay overlay show
        // only when it is above zero.
        int videos = look.getRewardAmount();

        if (videos <= 0) {
            showCartActionMenu(false);
        } else {
            showCartActionMenu(true);
            mCartView.setText("" + look.getVideos());
        }

        mVideoLayout.setVisibility(View.GONE);
        mBuyLabelView.setVisibility(View.GONE);
        // The pay overlay shows only for an unbought video with a price, e.g. price 5 and isBuy 0
        // give "查看需要5g".
        if (0 == isBuy && videos > 0) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mVideoTipBtn.setText("查看需要" + videos + "g");
        }
        if (isBuy == 1) {
            mBuyLabelView.setVisibility(View.VISIBLE);
        }
        // The bought label is hidden on the user's own items, even when isBuy is 1.
        if (look.getIsMy() == 1) {
            mBuyLabelView.setVisibility(View.GONE);
        }

        // The video URL is routed through the application's proxy before it reaches the player.
        String proxyUrl = MyApplication.getProxy(itemView.getContext()).getProxyUrl(look.getVideoUrl());
        mJzvdStd.setUp(proxyUrl, "", 0);
        mJzvdStd.thumbImageView.setAdjustViewBounds(true);
        // The thumbnail is loaded from the pics value and cropped to a square.
        Glide.with(mContext).load(look.getPics()).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(mJzvdStd.thumbImageView);
    }

    /**
     * Letter states: 0 is sealed (closed icon, opening date plus "启"); 1 and 2 both show the open
     * icon and "已于<date>开启"; any other value leaves the image and text unchanged.
     */
    public void setSelfLetter(final Look look) {
        mLetterImage = itemView.findViewById(R.id.include_look_letter_image);
        mLetterView = itemView.findViewById(R.id.include_look_letter_text);

        final int open = look.getIsEnvelope();
        final String openTimeStr = DateUtil.longToString(Long.valueOf(look.getOpenEnvelopeTime()), "yyyy年MM月dd日");
        //仅自己能看机要信件
        if (open == 0) {
            mLetterImage.setImageResource(R.drawable.path_ic_letter);
            mLetterView.setText(openTimeStr + "启");
        } else if (open == 1) {
            mLetterImage.setImageResource(R.drawable.path_ic_letter_open);
            mLetterView.setText("已于" + openTimeStr + "开启");
        } else if (open == 2) {
            mLetterImage.setImageResource(R.drawable.path_ic_letter_open);
            mLetterView.setText("已于" + openTimeStr + "开启");
        }

        // The listener covers the whole row; any state other than 0 opens the letter, and a sealed
        // letter only shows a toast with its opening date.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open != 0) {
                    LetterDetailActivity.launch(mContext, "" + look.getId());
                } else {
                    ToastHelper.showToast("信件将于" + openTimeStr + "开启");
                }
            }
        });
    }

    /**
     * Hides the bottom spacer, like button and cart menu, and shows only the letter title; it
     * needs findNormalWidget to have run first.
     */
    public void setOtherLetter(Look look) {
        mLetterNameView = itemView.findViewById(R.id.letterTitle);
        mBottomView.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.GONE);
        showCartActionMenu(false);
        mLetterNameView.setText(look.getTitle());
    }

    public void showAffiliationName(boolean isShow) {
        try {
            if (isShow) {
                mAffiliationNameView.setVisibility(View.VISIBLE);
            } else {
                mAffiliationNameView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //某些布局中该控件可能没有实例化
        }
    }

    public void showCartActionMenu(boolean isShow) {
        if (isShow) {
            mCartLayout.setVisibility(View.VISIBLE);
        } else {
            mCartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Type 8 opens the letter screen: the user's own sealed letter (envelope 0) only shows a
     * toast, while other people's letters open without a check. Every other type opens
     * LookDetailsActivity2.
     */
    public void goToLookDetailActivity(Look look) {
        int type = look.getType();
        int isMy = look.getIsMy();
        if (type == 8) {
            if (isMy == 1) {
                int envelope = look.getIsEnvelope();
                String openTime = DateHelper.longToString(Long.valueOf(look.getOpenEnvelopeTime()), "yyyy年MM月dd日");
                if (envelope != 0) {
                    LetterDetailActivity.launch(mContext, "" + look.getId());
                } else {
                    ToastHelper.showToast("  信件将于" + openTime + "开启");
                }
            } else {
                LetterDetailActivity.launch(mContext, look.getId());
            }
        } else {
            LookDetailsActivity2.launch(look.getId());
        }
    }

    public void clickHead(Look look) {
        // Anonymous items (anonymous == 1) do nothing on a head tap.
        if (look.getAnonymous() != 1) {
            UserDetailActivity.launch(look.getUid(), look.getUid(), mContext);
        }
    }

    /**
     * The like shows at once through refreshLike before the request; e.g. likes 3 and isLiked 0
     * become 4 and 1 at once.
     */
    public void clickLike(final TextView likeView, final Look look) {
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        refreshLike(likeView,look);
        mLookRequest.addOrDeleteLiked(look.getFkId(), look.getId(), 0, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int success, BaseData2 object, List<BaseData2> objectList, String message, String url, int type) {
                if (success == ERROR_DATA || success == ERROR_NET) {
                    // On failure, if the row still shows this item, a second refreshLike toggles
                    // both model and view back, so 4 and 1 become 3 and 0 again.
                    if (mBoundLook == look) {
                        refreshLike(likeView,look);
                    } else if (look.getIsLiked() == 1 || look.getIsLiked() == 0) {
                        look.setLikes(Math.max(0, look.getLikes() + (look.getIsLiked() == 1 ? -1 : 1)));
                        look.setIsLiked(look.getIsLiked() == 1 ? 0 : 1);
                    }
                }
            }
        });
    }

    public void clickTopic(String topicName, String topicId) {
        // Fast repeat taps are dropped, so a double tap opens one topic screen.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        TopicDetailActivity.launch(topicName, topicId);
    }

    /**
     * 刷新点赞
     * @param likeView
     * @param look
     */
    public void refreshLike(TextView likeView, Look look) {
        int isLiked = look.getIsLiked();
        int likes=look.getLikes();
        if (isLiked == 1) {
            likeView.setActivated(false);
            look.setIsLiked(0);
            int likeNum=likes-1;
            if (likeNum < 0) {
                look.setLikes(0);
            } else {
                look.setLikes(likeNum);
            }
            likeView.setText(""+look.getLikes());
        } else if (isLiked == 0) {
            likeView.setActivated(true);
            look.setIsLiked(1);
            int likeNum=likes+1;
            if (likeNum < 0) {
                look.setLikes(0);
            } else {
                look.setLikes(likeNum);
            }
            likeView.setText(""+look.getLikes());
        }
    }

    public void share(Look look) {
        // Shows the share dialog built in the constructor for the given item.
        if(mShareBottomDialog!=null){
            mShareBottomDialog.showShareLookDialog(look);
        }
    }

}
