/*
 * Renders a feed of Look items in five row layouts, chosen from each item's type and isMy fields.
 * convert dispatches on the view type. Text, image and video rows first run showCommonLayout for
 * the date label, author, follow button, tags, location, likes and comments, then add their own
 * body. Letter rows use showDateLayout plus their own letter logic. A like tap updates the Look
 * and the view at once, sends the change through the shared LookRequest, and flips back on a data
 * or network error. Tag taps are forwarded to the listener given to setOnSelectTagListener.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.adapters.DefaultLabelAdapter;
import com.ralrovo.withpath.adapters.NormalImageAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.helper.SpannableStringUtils;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * 列表
 */
public class LookAdapter extends BaseQuickAdapter<Look, BaseViewHolder> {

    /**
     * These five values are view types, not the server's type codes. getItemType maps server types
     * 1, 2, 3 and 8 onto them.
     */
    public static final int TEXT = 1;//文本
    public static final int IMAGE = 2;//图片
    public static final int VIDEO = 3;//视频
    public static final int LETTER_OTHER = 4;//信件 别人
    public static final int LETTER_OWN = 5;//信件 自己

    /**
     * Read on every bind, so a change made through showDateLabel affects only rows bound after the
     * call.
     */
    boolean isShowDateLabel = false;
    /**
     * The year label is shown when a row's year differs from this value. It starts at -1, so any
     * real year differs from it.
     */
    int mLastYear = -1;
    /**
     * A single Calendar is reused by every bind. Each bind sets its time from updateTime before
     * reading the year, month and day.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Created once in the constructor and used by clickLike for every row's like request.
     */
    LookRequest mLookRequest;
    OnSelectLabelListener mOnSelectTagListener;

    public LookAdapter(@Nullable List<Look> data) {
        super(data);
        mLookRequest = new LookRequest();

        // Maps types 1, 2 and 3 to TEXT, IMAGE and VIDEO. Type 8 maps to LETTER_OTHER when isMy is
        // 0 and to LETTER_OWN when isMy is 1. Any other type, and type 8 with any other isMy,
        // falls through to TEXT. For example, type 8 with isMy 2 renders as a text row.
        setMultiTypeDelegate(new MultiTypeDelegate<Look>() {
            @Override
            protected int getItemType(Look look) {
                int type = look.getType();
                if (type == 1) {
                    return TEXT;
                } else if (type == 2) {
                    return IMAGE;
                } else if (type == 3) {
                    return VIDEO;
                } else if (type == 8) {
                    if (look.getIsMy() == 0) {//别人给我的信件
                        return LETTER_OTHER;
                    }
                    if (look.getIsMy() == 1) {//我给别人的信件
                        return LETTER_OWN;
                    }
                }
                return TEXT;

            }
        });

        // Every value getItemType can return is registered here with its layout, so each row type
        // has a layout to inflate.
        getMultiTypeDelegate()
                .registerItemType(TEXT, R.layout.item_look_text_brvah)
                .registerItemType(IMAGE, R.layout.item_look_image_brvah)
                .registerItemType(VIDEO, R.layout.item_look_video_brvah)
                .registerItemType(LETTER_OTHER, R.layout.item_look_letter)
                .registerItemType(LETTER_OWN, R.layout.item_look_letter_self);
    }

    @Override
    protected void convert(BaseViewHolder helper, Look look) {

        // Letter rows do not call showCommonLayout. Their layouts get only the date block from
        // showDateLayout plus their own fields.
        switch (helper.getItemViewType()) {
            case TEXT:
                showCommonLayout(helper, look);
                showContent(helper, look);
                break;
            case IMAGE:
                showCommonLayout(helper, look);
                showImage(helper, look);
                break;
            case VIDEO:
                showCommonLayout(helper, look);
                showVideo(helper, look);
                break;
            case LETTER_OTHER:
                showLetterOther(helper, look);
                break;
            case LETTER_OWN:
                showLetterSelf(helper, look);
                break;
        }

    }

    /**
     * 显示 图文
     */
    public void showContent(BaseViewHolder helper, final Look item) {
        // Used by TEXT rows and, through showImage, by IMAGE rows.
        String text = item.getContent();
        // Empty content clears what a recycled view showed and opened for an earlier row.
        if (TextUtils.isEmpty(text)) {
            helper.setText(R.id.lookText, "");
            helper.getView(R.id.lookText).setOnClickListener(null);
            return;
        }

        // Unless TextHelper.isEmojiCharacter reports the first char as an emoji, that one char is
        // drawn 1.3 times larger and bold, followed by the rest in normal style. For example,
        // "Hello" shows a large bold "H" followed by "ello". The check looks at a single UTF-16
        // char.
        char first = text.charAt(0);
        try {
            SpannableStringBuilder stringBuilder;
            if (!TextHelper.isEmojiCharacter(first)) {//第一个字符如果不是表情 放大
                String rest = text.substring(1);
                stringBuilder = SpannableStringUtils.getBuilder(first + "").setProportion(1.3f).setBold().append(rest).create();

            } else {//否则不放大
                stringBuilder = SpannableStringUtils.getBuilder(text).create();
            }
            helper.setText(R.id.lookText, stringBuilder);

        } catch (Exception e) {
            // Any exception while building the spans falls back to the plain text, so the row
            // still shows its content.
            helper.setText(R.id.lookText, text);
        }
        // The long click goes through BaseQuickAdapter's child long-click listener, so the host
        // handles it. A plain click opens the detail screen with this item's type and id.
        helper.addOnLongClickListener(R.id.lookText);
        helper.getView(R.id.lookText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookDetailsActivity.launch(item.getType(), item.getId());
            }
        });
    }

    /**
     * 设置列表是否显示日期标签(年月日) 默认不显示
     *
     * @param b 是否显示日期 默认为false
     */
    public void showDateLabel(boolean b) {
        isShowDateLabel = b;
    }

    /**
     * @param onSelectTagListener 设置话题标签 监听
     */
    public void setOnSelectTagListener(OnSelectLabelListener onSelectTagListener) {
        mOnSelectTagListener = onSelectTagListener;
    }

    /**
     * 我给好友的信件
     */
    public void showLetterSelf(BaseViewHolder helper, final Look item) {
        // Letter rows share only the date block with the other row types.
        showDateLayout(helper, item);
        TextView nameView = helper.getView(R.id.include_look_letter_text);
        ImageView imageView = helper.getView(R.id.include_look_letter_image);
        //是否开启 0 未开启
        final int open = item.getIsEnvelope();
        // The same formatted open date is used in the row label and in the toast shown for an
        // unopened letter.
        String date = DateHelper.longToString(item.getOpenEnvelopeTime(), "yyyy年MM月dd日");
        // When isEnvelope is 0, the closed icon and the future open date are shown. Values 1 and 2
        // both show the open icon and the date it was opened.
        if (open == 0) {//未开启
            imageView.setImageResource(R.drawable.path_ic_letter);
            nameView.setText(date + "启");
        } else if (open == 1) {
            imageView.setImageResource(R.drawable.path_ic_letter_open);
            nameView.setText("已于" + date + "开启");
        } else if (open == 2) {
            imageView.setImageResource(R.drawable.path_ic_letter_open);
            nameView.setText("已于" + date + "开启");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any isEnvelope value other than 0 opens the letter detail, with the id passed as
                // a string. Value 0 only shows a toast with the open date.
                if (open != 0) {
                    LetterDetailActivity.launch(mContext, item.getId() + "");

                } else {
                    ToastHelper.showToast("信件将于" + date + "开启");
                }
            }
        });
    }

    /**
     * 别人给的信件
     */
    public void showLetterOther(BaseViewHolder helper, final Look look) {

        showDateLayout(helper, look);

        // The follow button is reset to visible, activated, white and default text before the
        // branches. Without this, a recycled row could keep a previous item's hidden or followed
        // state.
        TextView followBtn = helper.getView(R.id.followBtn);
        followBtn.setVisibility(View.VISIBLE);
        followBtn.setActivated(true);
        followBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        followBtn.setText("跟随");

        // The relationship code comes from FriendPersistHelper for the author's uid, not from the
        // Look itself.
        int relationship = FriendPersistHelper.getRelationship(look.getUid());

        // An anonymous item hides the follow button whatever the relationship is, and this branch
        // does not set a name colour.
        if (look.getAnonymous() == 1) {
            followBtn.setVisibility(View.GONE);
        } else {
            if (relationship == 0) {//未关注 显示 显示名称: text_important--未关注
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.text_important));
            } else if (relationship == 1) {//显示名称: yellow_dark_1   关注 显示 已跟随: 不可点击
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                followBtn.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                followBtn.setText("已跟随");
                followBtn.setActivated(false);
            } else if (relationship == 2) {//显示名称: blue  拉黑 不显示
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.blue));
                followBtn.setVisibility(View.GONE);
            } else if (relationship == 3) {// 被拉黑 不显示
                followBtn.setVisibility(View.GONE);
            } else if (relationship == 4) {//无关系
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.text_important));
            }
        }
        // Registered as a child click even when the button is hidden, so the host's item-child
        // click listener handles follow taps.
        helper.addOnClickListener(R.id.followBtn);

        // Applied after the relationship colours, so role 5 overrides any colour chosen above.
        if (look.getRole() == 5) {//显示名称: red
            helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.red));
        }
        helper.setText(R.id.name, look.getNickName());

        Glide.with(mContext).load(look.getHead()).apply(GlideHelper.mCircleOptions).into((ImageView) helper.getView(R.id.head));
        helper.addOnClickListener(R.id.head);


        helper.setText(R.id.roadName, look.getMainName());//路名

        helper.setText(R.id.title, look.getTitle());
        helper.setText(R.id.content, look.getContent());


        // The comment count is hidden when whetherComment is 0. It is still filled in, so it is
        // correct when a recycled view shows it again.
        helper.setVisible(R.id.comment, look.getWhetherComment() != 0);
        helper.setText(R.id.comment, look.getComments() + "");


        helper.addOnClickListener(R.id.extraBtn);

    }

    /**
     * 显示显示图片 逻辑
     */
    public void showImage(BaseViewHolder helper, Look item) {
        // Pics is a comma-separated URL list that is shown in a grid inside the row.
        RecyclerView recyclerView = helper.getView(R.id.include_look_image);
        String pics = item.getPics();
        String[] urls;
        if (TextUtils.isEmpty(pics)) {
            return;
        }

        // The column count follows the URL count: 1 URL gives 1 column, 2 or 4 give 2 columns (2x1
        // or 2x2), and any other count gives 3. For example, 5 URLs fill 3 columns over two rows.
        // String.split drops trailing empty pieces, so "a,b," counts as 2.
        urls = pics.split(",");
        int l = urls.length;
        if (l == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            recyclerView.setAdapter(new NormalImageAdapter(urls, mContext));
        } else if (l == 2 || l == 4) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.setAdapter(new NormalImageAdapter(urls, mContext));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(new NormalImageAdapter(urls, mContext));
        }
        // The text under the images is bound last, after the grid.
        showContent(helper, item);//显示图文下方的文描述 type为图片时
    }

    /**
     * 显示视频 逻辑
     */
    public void showVideo(BaseViewHolder helper, Look look) {
        TextView cart = helper.getView(R.id.cart);
        Button tip = helper.getView(R.id.include_look_video_jiaozi_tip);
        TextView buy = helper.getView(R.id.include_look_video_jiaozi_buy);
        RelativeLayout layout = helper.getView(R.id.include_look_video_jiaozi_tip_layout);
        JzvdStd videoPlayer = helper.getView(R.id.include_look_video_jiaozi_video);
        // The cart text shows the value of getVideos.
        cart.setText(look.getVideos() + "");
        cart.setVisibility(View.VISIBLE);
        // The cart is made visible and the tip, buy label and overlay are hidden before the checks
        // below, so a recycled row starts from a known state.
        tip.setVisibility(View.GONE);
        buy.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);

        //控制 视频封面显示逻辑
        int isBuy = look.getIsBuy();
        int cost = look.getRewardAmount();
        // With a reward amount of 0 or less, the cart is hidden.
        if (cost <= 0) {//费用不大于0 不显示这个
            cart.setVisibility(View.GONE);
        }

        // An item that is not bought and has a cost above 0 shows the tip with the price and the
        // overlay, and registers the overlay as a child click so the host can handle the purchase
        // tap. For example, cost 5 shows the tip with 5 in it.
        if (isBuy == 0) {//未购买
            if (cost > 0) {//需要购买
                tip.setVisibility(View.VISIBLE);
                tip.setText("查看需要" + cost + "g泥");
                layout.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.include_look_video_jiaozi_tip_layout);
            }
        }
        if (isBuy == 1) {//已购买
            buy.setVisibility(View.VISIBLE);
        }

        // Checked after the isBuy branch, so the user's own video never shows the bought label
        // even when isBuy is 1.
        if (look.getIsMy() == 1) {//是自己的录像 不显示
            buy.setVisibility(View.GONE);
        }


        //设置视频 播放
        videoPlayer.setUp(MyApplication.getProxy(mContext).getProxyUrl(look.getVideoUrl()), "", 0);
        // adjustViewBounds lets the thumbnail keep its aspect ratio inside the player.
        videoPlayer.thumbImageView.setAdjustViewBounds(true);
        // The thumbnail is loaded from the pics field and cropped square by
        // CropSquareTransformation.
        Glide.with(mContext).load(look.getPics()).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(videoPlayer.thumbImageView);

        //显示图文描述
        String text = look.getContent();
        // Empty content clears the text a recycled row showed for an earlier item.
        if (TextUtils.isEmpty(text)) {
            helper.setText(R.id.lookText, "");
            return;
        }
        helper.setText(R.id.lookText, text);
    }

    /**
     * 显示 列表中和年月日相关 信息
     */
    public void showDateLayout(BaseViewHolder helper, Look look) {
        // Used by the letter rows. showCommonLayout has the same date logic inline.
        TextView yearView = helper.getView(R.id.year);
        LinearLayout dateLayout = helper.getView(R.id.dateLayout);

        long date = look.getUpdateTime();


        // The year label is hidden first and shown only when the row's year differs from
        // mLastYear.
        if (isShowDateLabel) {//显示年月日
            yearView.setVisibility(View.GONE);
            mCalendar.setTimeInMillis(date);
            int year = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, which is why the month text adds 1. For example, an
            // updateTime on March 5 gives month 2 and day 5, so "3" and "5" are shown.
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            dateLayout.setVisibility(View.VISIBLE);
            if (year != mLastYear) {
                yearView.setVisibility(View.VISIBLE);
                yearView.setText(year + "年");
            }
            helper.setText(R.id.day, day + "");
            helper.setText(R.id.month, "日" + (month + 1) + "月");
        } else {//不显示年月日的
            dateLayout.setVisibility(View.GONE);
            yearView.setVisibility(View.GONE);
        }

    }

    /**
     * 通用 除信件外 显示逻辑
     */
    public void showCommonLayout(BaseViewHolder helper, final Look look) {
        // Called first for TEXT, IMAGE and VIDEO rows, before their type-specific body.
        TextView yearView = helper.getView(R.id.year);
        LinearLayout dateLayout = helper.getView(R.id.dateLayout);
        TextView followBtn = helper.getView(R.id.followBtn);

        RecyclerView tagRecycler = helper.getView(R.id.tagRecycler);
        final TextView likeBtn = helper.getView(R.id.like);
        LinearLayout tagLayout = helper.getView(R.id.tagLayout);
        TextView location = helper.getView(R.id.location);
        TextView comment = helper.getView(R.id.comment);


        long date = look.getUpdateTime();

        // Same rules as showDateLayout: the date block is shown only when isShowDateLabel is true,
        // and the year only when it differs from mLastYear.
        if (isShowDateLabel) {//显示年月日
            yearView.setVisibility(View.GONE);
            mCalendar.setTimeInMillis(date);
            int year = mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            dateLayout.setVisibility(View.VISIBLE);
            if (year != mLastYear) {
                yearView.setVisibility(View.VISIBLE);
                yearView.setText(year + "年");
            }
            helper.setText(R.id.day, day + "");
            helper.setText(R.id.month, "日" + (month + 1) + "月");
        } else {//不显示年月日的
            dateLayout.setVisibility(View.GONE);
            yearView.setVisibility(View.GONE);
        }


        // The head image is loaded as a circle through GlideHelper.mCircleOptions, and the head is
        // registered as a child click for the host.
        Glide.with(mContext).load(look.getHead()).apply(GlideHelper.mCircleOptions).into((ImageView) helper.getView(R.id.head));
        helper.addOnClickListener(R.id.head);

        int relationship = FriendPersistHelper.getRelationship(look.getUid());
        int anonymous = look.getAnonymous();
        int role = look.getRole();


        //显示文字内容
        followBtn.setVisibility(View.VISIBLE);
        // The follow button is reset before the relationship branches so a recycled row does not
        // keep an earlier item's button state.
        followBtn.setActivated(true);
        followBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        followBtn.setText("跟随");

        // An anonymous author hides the follow button whatever the relationship code is.
        if (anonymous == 1) {
            followBtn.setVisibility(View.GONE);
        } else {
            if (relationship == 0) {//未关注 显示 显示名称: text_important--未关注
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.text_important));
            } else if (relationship == 1) {//显示名称: yellow_dark_1   关注 显示 已跟随: 不可点击
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                followBtn.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                followBtn.setText("已跟随");
                followBtn.setActivated(false);
            } else if (relationship == 2) {//显示名称: blue  拉黑 不显示
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.blue));
                followBtn.setVisibility(View.GONE);
            } else if (relationship == 3) {// 被拉黑 不显示
                followBtn.setVisibility(View.GONE);
            } else if (relationship == 4) {//无关系
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.text_important));
            }
        }


        helper.addOnClickListener(R.id.followBtn);

        // Role 5 is applied after the relationship colours, so red overrides them.
        if (role == 5) {//显示名称: red
            helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.red));
        }
        helper.setText(R.id.name, look.getNickName());

        // The time text is formatted from the same updateTime used for the date block.
        helper.setText(R.id.time, DateHelper.formatDateToHours(date));
        String tags = look.getLabels();//字符串包含 逗号分割的 多个标签字符串 例如"走路,单走,题目"

        // When the tags string is non-empty, the tag list is rebuilt on every bind. When it is
        // empty, the whole tag layout is hidden.
        if (!TextUtils.isEmpty(tags)) {
            setTagRecycler(tagRecycler, tags);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        String lo = look.getCoordinateName();
        // The location line is shown only when the item has a coordinate name.
        if (!TextUtils.isEmpty(lo)) {
            helper.setText(R.id.location, lo);
            location.setVisibility(View.VISIBLE);
        } else {
            location.setVisibility(View.GONE);
        }

        helper.setText(R.id.roadName, look.getMainName());
        //设置评论
        helper.setText(R.id.comment, look.getComments() + "");


        //显示喜欢信息 //0=未赞，1=已赞
        likeBtn.setText(look.getLikes() + "");
        // An isLiked of 0 or 1 sets the like button's activated state to match.
        int isLiked = look.getIsLiked();
        if (isLiked == 0) {
            likeBtn.setActivated(false);
        } else if (isLiked == 1) {
            likeBtn.setActivated(true);
        }

        // The listener is set again on each bind, so the tap acts on the Look bound most recently
        // to this holder.
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLike(helper, look);
            }
        });

        // Tapping the comment count opens the same detail screen as tapping the text.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookDetailsActivity.launch(look.getType(), look.getId());
            }
        });

        // The cart is hidden for every common row. For VIDEO rows, showVideo runs after this and
        // sets the cart's visibility again.
        helper.setVisible(R.id.cart, false);
        helper.addOnClickListener(R.id.extraBtn);
    }

    public void clickLike(BaseViewHolder helper, final Look look) {
        // Rapid repeat taps are dropped. Otherwise a double tap would toggle the like twice and
        // send two requests.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        // The view and the Look are updated before the request is sent, so the tap shows at once.
        refreshLike(helper, look);

        // The request sends the item's fkId and id, with 0 as the third argument.
        mLookRequest.addOrDeleteLiked(look.getFkId(), look.getId(), 0, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 net, List<BaseData2> body, String msg, String serverMsg, int request) {
                // On ERROR_DATA or ERROR_NET, refreshLike runs again and toggles back to the
                // earlier state. For example, 10 likes and not liked become 11 and liked on the
                // tap, then return to 10 and not liked after a network error.
                if (code == ERROR_DATA || code == ERROR_NET) {
                    refreshLike(helper, look);
                }
            }
        });

    }

    /**
     * 喜欢刷新
     */
    public void refreshLike(BaseViewHolder helper, Look look) {
        // Flips isLiked between 1 and 0 and changes likes by one. Both the Look and the view are
        // updated, so a later rebind shows the same state. Any isLiked value other than 0 or 1
        // leaves both unchanged.
        int isLiked = look.getIsLiked();
        int likes = look.getLikes();
        TextView likeBtn = helper.getView(R.id.like);
        //显示喜欢信息 //0=未赞，1=已赞
        if (isLiked == 1) {
            likeBtn.setActivated(false);
            look.setIsLiked(0);
            look.setLikes(likes - 1);
            likeBtn.setText(look.getLikes() + "");
        } else if (isLiked == 0) {
            likeBtn.setActivated(true);
            look.setIsLiked(1);
            look.setLikes(likes + 1);
            likeBtn.setText(look.getLikes() + "");
        }
    }


    public void setTagRecycler(RecyclerView tagRecycler, String tags) {

        // Each bind creates a new horizontal layout manager and a new DefaultLabelAdapter for the
        // row's tags.
        tagRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        List<String> tagList = new ArrayList<>();

        //拆分标签
        String[] tagsArr = TextUtils.split(tags, ",");
        // TextUtils.split keeps empty pieces, so "a,,b" yields three tags, one of them empty.
        // "走路,单走,题目" yields three tags.
        for (String tag : tagsArr) {
            tagList.add(tag);
        }

        DefaultLabelAdapter tagAdapter = new DefaultLabelAdapter(mContext, tagList);
        tagRecycler.setAdapter(tagAdapter);
        tagAdapter.setOnSelectLabelListener(new OnSelectLabelListener() {
            @Override
            public void onSelectLabel(int position, String label) {
                // Tag selections are forwarded only when a listener has been set through
                // setOnSelectTagListener. The position is the index within this row's tag list.
                if (mOnSelectTagListener != null) {
                    mOnSelectTagListener.onSelectLabel(position, label);
                }
            }
        });
    }
}
