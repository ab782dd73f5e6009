/*
 * Binds one look card in a list driven by LookAdapter. The card shows an optional date header, an
 * author name coloured by relationship, avatar and logo images, title, content and comment count,
 * and sets up click handlers. The relationship code comes from FriendPersistHelper for the look's
 * uid and decides the follow button's text, colour and visibility. Tapping follow calls
 * FriendPersistHelper.followOrCancel and, on success, asks the adapter to rebind this row so the
 * relationship is read again. Other taps open the letter detail screen, the author's page, or a
 * one-item report menu.
 */
package com.ralrovo.withpath.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.LookAdapter;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;

import java.util.Calendar;

public class LookLetterHolder extends RecyclerView.ViewHolder {

    TextView mNameView, mYearView, mDayView, mMonthView, mFollowView, mTitleView, mContentView,
            mRoadNameView, mCommentView;
    ImageView mHeadImage, mLogoImage, mExtraImage;
    /**
     * Supplied by the creator and used for colours, Glide loads, dialogs and launching activities.
     */
    Context mContext;
    LinearLayout mDateLayout;

    public LookLetterHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;

        mNameView = itemView.findViewById(R.id.name);
        mYearView = itemView.findViewById(R.id.year);
        mDayView = itemView.findViewById(R.id.day);
        mMonthView = itemView.findViewById(R.id.month);
        mDateLayout = itemView.findViewById(R.id.dateLayout);
        mFollowView = itemView.findViewById(R.id.followBtn);
        mTitleView = itemView.findViewById(R.id.title);
        mContentView = itemView.findViewById(R.id.content);
        mRoadNameView = itemView.findViewById(R.id.roadName);
        mCommentView = itemView.findViewById(R.id.comment);
        mHeadImage = itemView.findViewById(R.id.head);
        mLogoImage = itemView.findViewById(R.id.tipLogo);
        mExtraImage = itemView.findViewById(R.id.extraBtn);
    }

    /**
     * isYearHead turns the date header on, and year is the value the look's own year is compared
     * with to decide whether the year label repeats.
     */
    public void bind(final Look look, final int position, final LookAdapter adapter,
                     boolean isYearHead, int year) {

        if (isYearHead) {
            // Calendar.MONTH is zero-based, hence the +1 below: an update time in March gives
            // MONTH 2, and the label shows 3.
            long time = look.getUpdateTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int year2 = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            mDateLayout.setVisibility(View.VISIBLE);
            // The year label is hidden only when the look's year equals the passed year and the
            // row is not position 0, so the first row always shows its year.
            if (year2 == year && position != 0) {
                mYearView.setVisibility(View.GONE);
            } else {
                mYearView.setVisibility(View.VISIBLE);
                mYearView.setText(year2 + "年");
            }
            mDayView.setText(day + "");
            mMonthView.setText("日" + (month + 1) + "月");
        } else {
            mYearView.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
        }

        // The follow button and the name colour are reset to their default look first because
        // recycled rows keep the previous item's state. The branches below then only override it.
        mFollowView.setVisibility(View.VISIBLE);
        mFollowView.setActivated(true);
        mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mFollowView.setText("跟随");
        mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));

        // Codes 1 and 2 show the followed state and differ only in the name colour. Code 3 hides
        // the button. Codes 0, 4 and any other value keep the defaults set above. An anonymous
        // look (value 1) hides the button whatever the relationship.
        final int relationship = FriendPersistHelper.getRelationship(look.getUid());
        final int anonymous = look.getAnonymous();

        if (anonymous == 1) {
            mFollowView.setVisibility(View.GONE);
        } else {
            mFollowView.setVisibility(View.VISIBLE);
            if (relationship == 0) {
                mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            } else if (relationship == 1) {
                mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                mFollowView.setText("已跟随");
                mFollowView.setActivated(false);
            } else if (relationship == 2) {
                mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                mFollowView.setText("已跟随");
                mFollowView.setActivated(false);
            } else if (relationship == 3) {
                mFollowView.setVisibility(View.GONE);
            } else if (relationship == 4) {
                mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            }
        }

        // The listener captures the relationship and position from this bind; a successful follow
        // rebinds the row, which installs fresh values.
        mFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(relationship, look.getUid(), position, look, adapter);
            }
        });

        // Checked after the relationship colours, so role 5 overrides any of them with red.
        if (look.getRole() == 5) {
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }

        mNameView.setText(look.getNickName());
        // Both images are loaded with a circle crop.
        Glide.with(mContext).load(look.getHead()).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
        Glide.with(mContext).load(look.getMainIcon()).apply(RequestOptions.circleCropTransform()).into(mLogoImage);
        mRoadNameView.setText(look.getMainName());
        mTitleView.setText(look.getTitle());
        mContentView.setText(look.getContent());

        // Reset to VISIBLE first because rows are recycled. INVISIBLE rather than GONE keeps the
        // count's space in the layout when comments are off (value 0), and the count text is set
        // in both cases.
        mCommentView.setVisibility(View.VISIBLE);
        if (look.getWhetherComment() == 0) {
            mCommentView.setVisibility(View.INVISIBLE);
        }
        mCommentView.setText("" + look.getComments());

        // The menu has one entry, so index 0 is the only choice; it launches ReportActivity with 1
        // as its first argument and an empty last argument.
        final String[] extraArray = {"举报"};
        mExtraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showListDialog(mContext, "请操作", extraArray,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    ReportActivity.launch(1, look.getId(), look.getUid(), "");
                                }
                            }
                        });
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterDetailActivity.launch(mContext, look.getId() + "");
            }
        });

        mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous authors keep the avatar tappable, but the tap does nothing.
                if (anonymous != 1) {
                    UserDetailActivity.launch(look.getUid(), look.getUid(), mContext);
                }
            }
        });
    }

    /**
     * Passes the current relationship to FriendPersistHelper.followOrCancel, which carries out the
     * change. Success triggers notifyItemChanged for position so bind reruns with the new
     * relationship; failure shows the returned message, and code is not used.
     */
    public void follow(int relationship, String uid, final int position, Look look, final LookAdapter adapter) {
        FriendPersistHelper.followOrCancel(uid, relationship, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean success, String message, int code) {
                if (success) {
                    adapter.notifyItemChanged(position);
                } else {
                    ToastHelper.showToast(message);
                }
            }
        });
    }
}
