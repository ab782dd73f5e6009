/*
 * Shows a feed of Look entries in a RecyclerView and picks one of three holders for each row. Type
 * 8 letter rows go to LookLetterHolder or LookLetterSelfHolder, depending on isSelf. Every other
 * row uses the inner LookHolder, which shows text, images or a paid video according to the Look's
 * type. onBindViewHolder first resets every optional section, then fills the row from the Look and
 * the cached friend relationship, and wires clicks to payVideo, collect, cancelCollect, clickLike,
 * follow, or the detail, report and user screens. Server callbacks change the Look and call
 * notifyItemChanged so the row rebinds, while mLastYear is written during binding and read by
 * letter rows, so its value depends on bind order.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.Activities.BaseImagePositionActivity;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookItem;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.holder.LookLetterHolder;
import com.ralrovo.withpath.holder.LookLetterSelfHolder;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.ConcernRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * All three request helpers are created once per adapter and shared by every row's click handlers.
 */
public class LookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Held by reference: items the caller adds or removes appear only after a notify call on this
     * adapter.
     */
    List<Look> mLook2List;
    ConcernRequest mConcernRequest2 = new ConcernRequest();
    LookRequest mLookRequest3 = new LookRequest();
    CollectRequest mCollectRequest3 = new CollectRequest();
    /**
     * Stays -1 until a normal row on a self list shows a year header.
     */
    int mLastYear = -1;
    /**
     * Chooses the letter layout, turns on the date column and makes detail screens open in self
     * mode.
     */
    boolean isSelf;
    /**
     * When true, row text goes through TextHelper.getNeedSpanned; notifyChangeByHighLight changes
     * it after construction.
     */
    boolean isShowHighLight = false;
    /**
     * May be null; label taps are dropped until a listener is set.
     */
    OnSelectLabelListener mOnSelectLabelListener;

    public LookAdapter(List<Look> look2List, Context context, boolean isSelf) {
        // Highlighting starts off for this form.
        this(look2List, context, isSelf, false);
    }

    public LookAdapter(List<Look> look2List, Context context, boolean isSelf, boolean showHighLight) {
        mLook2List = look2List;
        mContext = context;
        this.isSelf = isSelf;
        isShowHighLight = showHighLight;
    }


    /**
     * 设置标签选择监听
     */
    public void setOnSelectLabelListener(OnSelectLabelListener listener) {
        // Label callbacks read this field when tapped, so rows bound before this call also report
        // to the new listener.
        mOnSelectLabelListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The Look's own type is the view type, so onCreateViewHolder and binding always agree on
        // the holder kind.
        return mLook2List.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // When ListHelper.isValidList rejects the list, the adapter reports no rows and never
        // indexes into it.
        if (ListHelper.isValidList(mLook2List)) {
            return mLook2List.size();
        } else {
            return 0;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //类型8为信件，使用单独的holder
        if (viewType == 8 && !isSelf) {
            // Only type 8 gets a letter holder; the isSelf flag picks between the two letter
            // layouts.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_look_letter, parent, false);
            return new LookLetterHolder(view, mContext);
        } else if (viewType == 8 && isSelf) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_look_letter_self, parent, false);
            return new LookLetterSelfHolder(view, mContext);
        }
        // Every type other than 8, including unknown ones, falls through to the general item
        // layout.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_look, parent, false);
        return new LookHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Look look = mLook2List.get(position);

        // Letter holders do their own binding further down; this long branch covers only the
        // general layout.
        if (holder instanceof LookHolder) {
            if (isSelf) {
                // The date column comes from getUpdateTime, read through Calendar in the device's
                // default time zone.
                long createTime = look.getUpdateTime();
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(createTime);
                int year = instance.get(Calendar.YEAR);
                // Calendar months count from zero, which is why the month label adds one; March
                // gives 2 and is shown as 3.
                int month = instance.get(Calendar.MONTH);
                int day = instance.get(Calendar.DAY_OF_MONTH);
                ((LookHolder) holder).mDateLayout.setVisibility(View.VISIBLE);
                // The year is compared with the year of the previous position.
                // The year header is drawn only on the first row of each year.
                int prevYear = -1;
                // The previous item counts whatever its type, letter rows included. If rows 0 and
                // 1 share a year and row 2 is a year earlier, only rows 0 and 2 show a year
                // header.
                if (position > 0) {
                    Calendar prev = Calendar.getInstance();
                    prev.setTimeInMillis(mLook2List.get(position - 1).getUpdateTime());
                    prevYear = prev.get(Calendar.YEAR);
                }
                if (year == prevYear && position != 0) {
                    ((LookHolder) holder).mYearView.setVisibility(View.GONE);
                } else {
                    ((LookHolder) holder).mYearView.setVisibility(View.VISIBLE);
                    ((LookHolder) holder).mYearView.setText(year + "年");
                    // This is the only place mLastYear changes. Letter rows receive this
                    // value.
                    mLastYear = year;
                }
                ((LookHolder) holder).mDayView.setText(day + "");
                ((LookHolder) holder).mMonthView.setText("日" + (month + 1) + "月");
            } else {
                ((LookHolder) holder).mYearView.setVisibility(View.GONE);
                ((LookHolder) holder).mDateLayout.setVisibility(View.GONE);
            }

            // These are captured as finals for the click handlers below, so taps act on the values
            // seen at bind time.
            final int reward_amount = look.getRewardAmount();
            final int isBuy = look.getIsBuy();
            final int anonymous = look.getAnonymous();//是否匿名
            //重置所有布局
            ((LookHolder) holder).mImageLayout.setVisibility(View.GONE);
            ((LookHolder) holder).mIncludeText.setVisibility(View.GONE);
            ((LookHolder) holder).mVideoLayout.setVisibility(View.GONE);
            ((LookHolder) holder).mArticleLayout.setVisibility(View.GONE);
            ((LookHolder) holder).mAnswerLayout.setVisibility(View.GONE);
            ((LookHolder) holder).mQuestionLayout.setVisibility(View.GONE);
            ((LookHolder) holder).mLetterLayout.setVisibility(View.GONE);
            ((LookHolder) holder).mJzLayout.setVisibility(View.GONE);

            ((LookHolder) holder).mHeadLayout.setVisibility(View.VISIBLE);
            ((LookHolder) holder).mBottomLayout.setVisibility(View.VISIBLE);

            ((LookHolder) holder).mFollowView.setVisibility(View.VISIBLE);
            ((LookHolder) holder).mCartView.setVisibility(View.GONE);

            //重置follow为未关注状态
            ((LookHolder) holder).mFollowView.setActivated(true);
            ((LookHolder) holder).mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ((LookHolder) holder).mFollowView.setText("跟随");
            ((LookHolder) holder).mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));

            // The relationship is read from the local friend cache once per bind and captured for
            // the follow button. Values 0 to 4 are handled below; any other value keeps the reset
            // defaults.
            final int relationship = FriendPersistHelper.getRelationship(look.getUid());
            String content = look.getContent();
            // When highlighting is off this is null, TextUtils.isEmpty(null) is true, and each
            // section falls back to the raw content.
            final CharSequence need = isShowHighLight ? TextHelper.getNeedSpanned(look.getContent()) : null;

            // Anonymous posts hide the follow button whatever the relationship is, and keep the
            // default name colour.
            if (anonymous == 1) {
                ((LookHolder) holder).mFollowView.setVisibility(View.GONE);
            } else {
                ((LookHolder) holder).mFollowView.setVisibility(View.VISIBLE);
                // Values 1 and 2 show the followed style, values 2 and 3 hide the button, and
                // values 0 and 4 keep the defaults. The role 5 check after this block overrides
                // any of these name colours with red.
                if (relationship == 0) {

                    ((LookHolder) holder).mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
                } else if (relationship == 1) {
                    ((LookHolder) holder).mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                    ((LookHolder) holder).mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                    ((LookHolder) holder).mFollowView.setText("已跟随");
                    ((LookHolder) holder).mFollowView.setActivated(false);
                } else if (relationship == 2) {
                    ((LookHolder) holder).mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));

                    ((LookHolder) holder).mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                    ((LookHolder) holder).mFollowView.setText("已跟随");
                    ((LookHolder) holder).mFollowView.setActivated(false);
                    ((LookHolder) holder).mFollowView.setVisibility(View.GONE);
                } else if (relationship == 3) {
                    ((LookHolder) holder).mFollowView.setVisibility(View.GONE);
                } else if (relationship == 4) {
                    ((LookHolder) holder).mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
                }
            }


            ((LookHolder) holder).mFollowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the relationship captured at bind time, so FriendPersistHelper
                    // chooses follow or unfollow from the state the row shows.
                    follow(relationship, look.getUid(), position);
                }
            });
            //角色为5时名字标红
            if (look.getRole() == 5) {
                ((LookHolder) holder).mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }
            //绑定数据
            ((LookHolder) holder).mNameView.setText(look.getNickName());
            // Glide.with(mContext) ties the request to the context's lifecycle, and the avatar is
            // cropped to a circle.
            Glide.with(mContext).load(look.getHead()).apply(RequestOptions.circleCropTransform()).into(((LookHolder) holder).mHeadImage);
            ((LookHolder) holder).mTimeView.setText(DateHelper.formatDateToHours(look.getUpdateTime()));

            // Second circular image, paired with the main name set on the next line.
            Glide.with(mContext).load(look.getMainIcon()).apply(RequestOptions.circleCropTransform()).into(((LookHolder) holder).mLogoImage);
            ((LookHolder) holder).mRoadNameView.setText(look.getMainName());

            // Only types 1, 2 and 3 open a content section; any other type shows just the header,
            // tags, location and bottom bar.
            int type = look.getType();
            if (type == 1) {
                ((LookHolder) holder).mIncludeText.setVisibility(View.VISIBLE);
                ((LookHolder) holder).mIncludeText.setText(TextUtils.isEmpty(need) ? content : need);
            }

            else if (type == 2) {
                // With an empty pics string no section is shown for type 2, and the content text
                // is not shown either.
                if (!TextUtils.isEmpty(look.getPics())) {
                    // String.split drops trailing empty parts, so "a,b,c" gives three entries and
                    // "a," gives one.
                    final String[] picsArray = look.getPics().split(",");

                    // A single picture reuses the video section with its play button hidden.
                    if (picsArray.length == 1) {
                        ((LookHolder) holder).mVideoLayout.setVisibility(View.VISIBLE);
                        ((LookHolder) holder).mVideoBtnImage.setVisibility(View.GONE);
                        // The grey placeholder shows until the image loads, and the picture is
                        // cropped to a square.
                        Glide.with(mContext).load(picsArray[0]).apply(RequestOptions.placeholderOf(R.color.bg_gray)).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(((LookHolder) holder).mVideoImage);
                        ((LookHolder) holder).mVideoContentView.setText(TextUtils.isEmpty(need) ? content : need);
                        ((LookHolder) holder).mVideoInnerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets a one-item list starting at index 0.
                                ArrayList<String> paths = new ArrayList<>();
                                paths.add(picsArray[0]);
                                // Only the single-image case opens the viewer from here; grid taps
                                // are left to NormalImageAdapter.
                                BaseImagePositionActivity.launchThis(paths, 0, mContext);
                            }
                        });
                    } else if (picsArray.length == 2 || picsArray.length == 4) {//2张或4张图两列，其余三列
                        ((LookHolder) holder).mImageLayout.setVisibility(View.VISIBLE);
                        ((LookHolder) holder).mIncludeImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
                        ((LookHolder) holder).mIncludeImageRecycler.setAdapter(new NormalImageAdapter(picsArray, mContext));
                        ((LookHolder) holder).mImageContentView.setText(TextUtils.isEmpty(need) ? content : need);
                    } else {
                        ((LookHolder) holder).mImageLayout.setVisibility(View.VISIBLE);
                        ((LookHolder) holder).mIncludeImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                        ((LookHolder) holder).mIncludeImageRecycler.setAdapter(new NormalImageAdapter(picsArray, mContext));
                        ((LookHolder) holder).mImageContentView.setText(TextUtils.isEmpty(need) ? content : need);
                    }
                }

            } else if (type == 3) {
                ((LookHolder) holder).mCartView.setText(look.getVideos() + "");
                ((LookHolder) holder).mCartView.setVisibility(View.VISIBLE);
                ((LookHolder) holder).mVideoTipView.setVisibility(View.GONE);
                ((LookHolder) holder).mVideoBuyView.setVisibility(View.GONE);
                ((LookHolder) holder).mJiaoziTipLayout.setVisibility(View.GONE);
                // The price prompt needs both an unbought video and a positive price; a free video
                // never shows it.
                if (isBuy == 0 && reward_amount > 0) {
                    ((LookHolder) holder).mVideoTipView.setVisibility(View.VISIBLE);
                    ((LookHolder) holder).mJiaoziTipLayout.setVisibility(View.VISIBLE);
                    ((LookHolder) holder).mVideoTipView.setText("查看需要" + reward_amount + "g泥");
                }
                // Shows the bought marker; the getIsMy check below can hide it again.
                if (isBuy == 1) {
                    ((LookHolder) holder).mVideoBuyView.setVisibility(View.VISIBLE);
                }
                // The cart count from getVideos shows only for priced videos.
                if (reward_amount <= 0) {
                    ((LookHolder) holder).mCartView.setVisibility(View.GONE);
                }
                // Runs last so the poster's own videos never show the bought marker, even when
                // isBuy is 1.
                if (look.getIsMy() == 1) {
                    ((LookHolder) holder).mVideoBuyView.setVisibility(View.GONE);
                }
                ((LookHolder) holder).mJzLayout.setVisibility(View.VISIBLE);
                //添加缓存
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(look.getVideoUrl());
                ((LookHolder) holder).mJzvdStd.setUp(proxyUrl,
                        "", 0);
                ((LookHolder) holder).mJzvdStd.thumbImageView.setAdjustViewBounds(true);
                // The whole pics string is loaded as one thumbnail URL here, unlike type 2, which
                // splits it on commas.
                Glide.with(mContext)
                        .load(look.getPics())
                        .apply(RequestOptions.bitmapTransform(new CropSquareTransformation()))
                        .into(((LookHolder) holder).mJzvdStd.thumbImageView);
                ((LookHolder) holder).mJzContentView.setText(TextUtils.isEmpty(need) ? content : need);
            }
            ((LookHolder) holder).mCommentView.setText(look.getComments() + "");
            ((LookHolder) holder).mLikeView.setText(look.getLikes() + "");
            // Values other than 0 and 1 leave the activated state from the view's previous bind.
            int isLiked = look.getIsLiked();
            if (isLiked == 1) {
                ((LookHolder) holder).mLikeView.setActivated(true);
            } else if (isLiked == 0) {
                ((LookHolder) holder).mLikeView.setActivated(false);
            }
            // Index 0 is the collect action and index 1 is report. Index 0 stays null for types
            // other than 1, 2 and 3.
            final String[] extraArray = new String[]{null, "举报"};
            if (type == 1 || type == 2 || type == 3) {
                // The collect label depends on getIsCollect at bind time and switches to the
                // cancel text when it is 1.
                extraArray[0] = "收藏";
                int isCollect = look.getIsCollect();
                if (isCollect == 1) {
                    extraArray[0] = "取消收藏";
                }
            }
            //更多操作
            ((LookHolder) holder).mExtraImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The which value passed back is the index in extraArray.
                    DialogHelper.showListDialog(mContext, "请操作", extraArray, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 acts only for types 1 to 3, so the null entry on other types
                            // does nothing.
                            if (which == 0) {
                                if (type == 1 || type == 2 || type == 3) {
                                    // Reads the collect state again at tap time instead of reusing
                                    // the bind-time label. A successful cancel sets it to 0 and
                                    // rebinds, so label and action stay in step.
                                    int isCollect = look.getIsCollect();
                                    if (isCollect == 0) {
                                        // A value of 0 only opens the collect screen; the flag is
                                        // not changed here.
                                        collect(look.getId(), look.getUid());
                                    } else if (isCollect == 1) {
                                        cancelCollect(look, position);
                                    }
                                }
                            } else if (which == 1) {
                                // The first argument 1 is passed through unchanged as the report
                                // kind.
                                ReportActivity.launch(1, look.getId(), look.getUid(), null);
                            }
                        }
                    });
                }
            });
            ((LookHolder) holder).mLikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within AppConfigHelper's double-click window is ignored, so one
                    // tap cannot toggle the like twice.
                    if (AppConfigHelper.isFastDoubleClick()) {
                        return;
                    }

                    // The view and counter change before the request goes out, and the empty
                    // callback leaves this local state whatever the server returns.
                    clickLike(((LookHolder) holder).mLikeView, look);

                    //请求服务器
                    mLookRequest3.addOrDeleteLiked(look.getFkId(), look.getId(), 0, new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int requestCode, BaseData2 bean, List<BaseData2> listData, String extraData, String extraData2, int positionInList) {

                        }
                    });
                }
            });


            //标签布局
            String label = look.getLabels();


            // With no labels the tag strip is hidden; otherwise a new horizontal layout manager
            // and adapter are set on every bind.
            if (TextUtils.isEmpty(label)) {
                ((LookHolder) holder).mTagLayout.setVisibility(View.GONE);
            } else {
                ((LookHolder) holder).mTagLayout.setVisibility(View.VISIBLE);
                ((LookHolder) holder).mTagRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                // Labels come from the comma-separated string in their stored order.
                List<String> labelList = new ArrayList<>();
                String[] split = TextUtils.split(label, ",");
                for (String str : split) {
                    labelList.add(str);
                }
                DefaultLabelAdapter labelAdapter = new DefaultLabelAdapter(mContext, labelList);
                ((LookHolder) holder).mTagRecycler.setAdapter(labelAdapter);

                // Forwards to the adapter-level listener, read at tap time, and does nothing while
                // it is null.
                labelAdapter.setOnSelectLabelListener(new OnSelectLabelListener() {
                    @Override
                    public void onSelectLabel(int position, String label) {
                        if (mOnSelectLabelListener != null) {
                            mOnSelectLabelListener.onSelectLabel(position, label);
                        }
                    }
                });

            }

            String location = look.getCoordinateName();
            // An empty or null place name hides the location line.
            if (TextUtils.isEmpty(location)) {
                ((LookHolder) holder).mLocationView.setVisibility(View.GONE);
            } else {
                ((LookHolder) holder).mLocationView.setVisibility(View.VISIBLE);
                ((LookHolder) holder).mLocationView.setText(location);
            }


            ((LookHolder) holder).mJiaoziTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the price tip pays only for a priced, unbought video when the
                    // relationship is not 3.
                    if (type == 3 && reward_amount > 0 && relationship != 3 && isBuy == 0) {
                        payVideo(look, position);
                    }
                }
            });

            //点击进入详情
            ((LookHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The price is divided by 100 with integer division, so 50 gives 0 and opens
                    // the detail screen, while 150 gives 1 and opens the pay dialog.
                    if (type == 3 && reward_amount / 100 > 0 && relationship != 3 && isBuy == 0) {
                        payVideo(look, position);
                    }else if(type == 8){
                        LetterDetailActivity.launch(mContext,look.getId()+"");
                    }else {
                        // Own lists always open details in self mode; other lists compare the
                        // author uid with the current user id.
                        boolean selfId = isSelf;
                        if(!isSelf){
                            selfId = look.getUid().equals(AppGlobalHelper.getInstance().getUserId());
                        }

                        // The id goes over as a string and the type tells the detail screen which
                        // content to show.
                        LookDetailsActivity.launch(mContext, type, selfId, look.getId() + "");
                    }
                }
            });

            ((LookHolder) holder).mHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Anonymous posts do not open the author's profile; the same uid is passed as
                    // both arguments.
                    if (anonymous != 1) {//1是匿名
                        UserDetailActivity.launch(look.getUid(), look.getUid(), mContext);
                    }
                }
            });

        } else if (holder instanceof LookLetterHolder) {
            ((LookLetterHolder) holder).bind(look, position, this, isSelf, mLastYear);
        } else if (holder instanceof LookLetterSelfHolder) {
            ((LookLetterSelfHolder) holder).bind(look, isSelf, position, mLastYear);
        }
    }


    /**
     * 购买付费视频
     */
    public void payVideo(final Look lookItem, final int position) {
        // Opens a yes/no dialog showing the price; only the yes button sends the purchase, and the
        // no listener is empty.
        DialogHelper.showDialog(mContext, "是否花费" + lookItem.getRewardAmount() + "g泥来观看本视频", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //请求服务器
                mLookRequest3.buyPaidVideo(lookItem.getId(), new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int successNum, BaseData2 bean, List<BaseData2> listData, String extraData, String extraData2, int positionInList) {
                        // On success the Look is marked bought and only this row rebinds, which
                        // hides the price prompt and shows the bought marker. Any other code
                        // leaves the row unchanged without a message.
                        if (successNum == SUCCESS) {
                            lookItem.setIsBuy(1);
                            notifyItemChanged(position);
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


    /**
     * Only opens the collect screen; the Look's collect flag is not changed here.
     */
    public void collect(String lookId, String uid) {
        CollectActivity.launch(mContext, lookId, uid);
    }


    /**
     * Removes the collect on the server and updates local state only after success, unlike
     * clickLike.
     */
    public void cancelCollect(final Look lookItem, final int position) {
        //请求服务器
        mCollectRequest3.deleteCollect(lookItem.getId(), new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int successNum, BaseData2 bean, List<BaseData2> listData, String extraData, String extraData2, int positionInList) {
                if (successNum == SUCCESS) {
                    // Clearing the flag before the rebind makes the menu label go back to collect.
                    lookItem.setIsCollect(0);
                    notifyItemChanged(position);
                    ToastHelper.showToast("取消收藏成功");
                }
            }
        });
    }


    /**
     * 关注
     */
    public void attention(final LookItem lookItem, final int position) {
        //请求服务器
        mConcernRequest2.concernLook(lookItem.getUid(), lookItem.getId() + "", new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int successNum, BaseData2 bean, List<BaseData2> listData, String extraData, String extraData2, int positionInList) {
                // Works on a LookItem, not a Look, and sets its concern flag to 1 before rebinding
                // the given position.
                if (successNum == SUCCESS) {
                    lookItem.setIs_concern(1);
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelAttention(final LookItem lookItem, final int position) {
        //请求服务器
        mConcernRequest2.deleteConcernByLookIdAndUid(lookItem.getUid(), lookItem.getId() + "", new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int successNum, BaseData2 bean, List<BaseData2> listData, String extraData, String extraData2, int positionInList) {
                // Mirrors attention, clearing the concern flag only after the server reports
                // success.
                if (successNum == SUCCESS) {
                    lookItem.setIs_concern(0);
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void clickLike(TextView mLikeView, Look look) {
        // Toggles both the flag and the count; with 5 likes and isLiked 1, the row becomes
        // inactive and shows 4.
        if (look.getIsLiked() == 1) {
            mLikeView.setActivated(false);
            look.setIsLiked(0);
            look.setLikes(look.getLikes() - 1);
            mLikeView.setText(look.getLikes() + "");
        } else {
            // The not-liked branch covers every value other than 1 and adds one, so 0 likes
            // becomes 1.
            mLikeView.setActivated(true);
            look.setIsLiked(1);
            look.setLikes(look.getLikes() + 1);
            mLikeView.setText(look.getLikes() + "");
        }
    }


    /**
     * Looks up every child view once in the constructor so binding never searches the tree again.
     */
    public class LookHolder extends RecyclerView.ViewHolder {
        /**
         * These views and the rest of the header are filled on every bind, because recycled
         * holders keep old values.
         */
        ImageView mHeadImage, mLogoImage, mExtraImage;
        TextView mNameView, mTimeView, mFollowView;
        TextView mIncludeText;

        LinearLayout mTagLayout;
        RecyclerView mTagRecycler;


        TextView mLocationView, mCommentView, mLikeView;

        RecyclerView mIncludeImageRecycler;


        /**
         * All five are hidden at the start of each bind; only the image and video sections are
         * shown again in the code above.
         */
        LinearLayout mImageLayout, mVideoLayout, mArticleLayout, mAnswerLayout, mQuestionLayout;
        RelativeLayout mVideoInnerLayout;
        ImageView mVideoImage, mVideoBtnImage;
        TextView mArticleTitleView, mArticleContentView, mArticleMoreView;
        TextView mAnswerTitleView, mAnswerContentView;
        TextView mVideoContentView, mImageContentView;
        TextView mQuestionTitleView, mQuestionContentView;
        LinearLayout mDateLayout;
        TextView mDayView, mYearView, mMonthView;
        LinearLayout mLetterLayout;
        ImageView mLetterImage;
        TextView mLetterTextView;
        LinearLayout mBottomLayout;
        RelativeLayout mHeadLayout;
        TextView mRoadNameView;
        TextView mCartView;
        /**
         * Its tap handler can start the purchase of a paid video.
         */
        RelativeLayout mJiaoziTipLayout;

        TextView mVideoBuyView;
        Button mVideoTipView;
        //使用jiaozi视频
        LinearLayout mJzLayout;
        /**
         * Player widget for type 3 rows; setUp is called with a new URL on each bind.
         */
        JzvdStd mJzvdStd;
        TextView mJzContentView;

        /**
         * Every find call needs the item_look layout; the letter layouts use their own holders.
         */
        public LookHolder(@NonNull View itemView) {
            super(itemView);

            // The jiaozi views together make up the type 3 video section.
            mVideoBuyView = itemView.findViewById(R.id.include_look_video_jiaozi_buy);
            mVideoTipView = itemView.findViewById(R.id.include_look_video_jiaozi_tip);
            mJzvdStd = itemView.findViewById(R.id.include_look_video_jiaozi_video);
            mJzContentView = itemView.findViewById(R.id.include_look_video_jiaozi_content);
            mJzLayout = itemView.findViewById(R.id.include_look_video_jiaozi);


            // Header views: avatar, icon, menu button, name, time and follow button.
            mHeadImage = itemView.findViewById(R.id.head);
            mLogoImage = itemView.findViewById(R.id.tipLogo);
            mExtraImage = itemView.findViewById(R.id.extraBtn);
            mNameView = itemView.findViewById(R.id.name);
            mTimeView = itemView.findViewById(R.id.time);
            mFollowView = itemView.findViewById(R.id.followBtn);

            mIncludeText = itemView.findViewById(R.id.include_look_text);

            mTagLayout = itemView.findViewById(R.id.tagLayout);
            mTagRecycler = itemView.findViewById(R.id.tagRecycler);
            mLocationView = itemView.findViewById(R.id.location);
            mCommentView = itemView.findViewById(R.id.comment);
            mLikeView = itemView.findViewById(R.id.like);

            mIncludeImageRecycler = itemView.findViewById(R.id.include_look_image);
            mImageLayout = itemView.findViewById(R.id.include_look_image_layout);

            mVideoLayout = itemView.findViewById(R.id.include_look_video);
            mVideoInnerLayout = itemView.findViewById(R.id.include_look_video_inner);
            mArticleLayout = itemView.findViewById(R.id.include_look_article);

            mVideoImage = itemView.findViewById(R.id.include_look_video_image);
            mVideoBtnImage = itemView.findViewById(R.id.include_look_video_btn);
            mArticleTitleView = itemView.findViewById(R.id.include_look_article_title);
            mArticleContentView = itemView.findViewById(R.id.include_look_article_content);
            mArticleMoreView = itemView.findViewById(R.id.include_look_article_seeMore);

            mAnswerLayout = itemView.findViewById(R.id.include_look_answer);
            mAnswerTitleView = itemView.findViewById(R.id.include_look_answer_title);
            mAnswerContentView = itemView.findViewById(R.id.include_look_answer_content);

            mVideoContentView = itemView.findViewById(R.id.include_look_video_content);
            mImageContentView = itemView.findViewById(R.id.include_look_image_content);

            mQuestionLayout = itemView.findViewById(R.id.include_look_question);
            mQuestionTitleView = itemView.findViewById(R.id.include_look_question_title);
            mQuestionContentView = itemView.findViewById(R.id.include_look_question_content);

            // Date column views, shown only when the adapter runs in self mode.
            mDateLayout = itemView.findViewById(R.id.dateLayout);
            mDayView = itemView.findViewById(R.id.day);
            mYearView = itemView.findViewById(R.id.year);
            mMonthView = itemView.findViewById(R.id.month);

            mLetterLayout = itemView.findViewById(R.id.include_look_letter);
            mLetterImage = itemView.findViewById(R.id.include_look_letter_image);
            mLetterTextView = itemView.findViewById(R.id.include_look_letter_text);
            mBottomLayout = itemView.findViewById(R.id.bottom_layout);
            mHeadLayout = itemView.findViewById(R.id.headLayout);
            mRoadNameView = itemView.findViewById(R.id.roadName);
            mCartView = itemView.findViewById(R.id.cart);
            mJiaoziTipLayout = itemView.findViewById(R.id.include_look_video_jiaozi_tip_layout);

        }
    }

    /**
     * Rebinds every row, because each row's text section reads isShowHighLight when it binds.
     */
    public void notifyChangeByHighLight(boolean showHighLight) {
        this.isShowHighLight = showHighLight;
        notifyDataSetChanged();
    }


    /**
     * 关注或取消关注
     *
     * @param relation 当前关系
     */
    public void follow(int relation, String uid, final int position) {
        // FriendPersistHelper gets the relationship so it can decide between follow and unfollow,
        // and it updates its cache.
        FriendPersistHelper.followOrCancel(uid, relation, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean isSuccess, String message, int requestCode) {
                // Success rebinds the row, which reads the new relationship from the cache;
                // failure shows the returned message as a toast.
                if (isSuccess) {
                    notifyItemChanged(position);
                } else {
                    ToastHelper.showToast(message);
                }
            }
        });
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only writes a log entry; detached holders keep their views and listeners.
        super.onViewDetachedFromWindow(holder);
        Log.i("gaohequan", "onViewDetachedFromWindow: ");
    }
}
