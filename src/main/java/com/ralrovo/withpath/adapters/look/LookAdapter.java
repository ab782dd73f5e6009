/*
 * Renders a feed of looks in five row layouts, chosen from each Look's type and ownership, and
 * handles taps on those rows. convert first finds and fills the shared date widgets, then lets
 * LookHolder fill the type-specific views, then wires the more-menu button, the paid-video area
 * and the row itself. The more-menu leads to collecting or uncollecting, reporting, or marking a
 * look as disliked. Uncollecting, dislike removal and video purchase change local data only after
 * the server reports SUCCESS, and then refresh the row.
 */
package com.ralrovo.withpath.adapters.look;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity2;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultMoreMenuImageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LookAdapter extends BaseQuickAdapter<Look, LookHolder> {

    /**
     * These are view type ids registered with layouts in the constructor, not raw Look type
     * values; raw type 8, for example, maps to 4 or 5.
     */
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public static final int VIDEO = 3;
    public static final int LETTER_OTHER = 4;
    public static final int LETTER_OWN = 5;


    // 是否需要显示来至哪里的名称
    boolean isShowAffiliationName = true;

    /**
     * When true, rows show a day/month block plus a year line wherever the year changes. It is off
     * by default and is set through showDateLabel.
     */
    boolean isShowDateLabel = false;

    /**
     * Year of the row before the one being bound; -1 means there is none. It is worked out again
     * from the data on each bind, so rows may bind in any order.
     */
    public int mLastYear = -1;

    LookRequest mLookRequest3 = new LookRequest();
    CollectRequest mCollectRequest2 = new CollectRequest();

    /**
     * A new dialog is created each time the extra button is tapped.
     */
    DefaultMoreMenuImageDialog mExtraMenuDialog;

    /**
     * These four views belong to the row most recently bound; findDataWidget overwrites them on
     * every bind.
     */
    TextView mYearView;
    LinearLayout mDateLayout;
    TextView mMonthView;
    TextView mDayView;

    /**
     * One Calendar is reused for every date computation, in the device's default time zone.
     */
    Calendar mCalendar = Calendar.getInstance();

    public LookAdapter(@Nullable List<Look> data) {
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate<Look>() {
            @Override
            protected int getItemType(Look look) {
                // Raw types 1, 2 and 3 map to text, image and video. Type 8 maps by isMy: 0 gives
                // LETTER_OTHER and 1 gives LETTER_OWN. Any other type, or type 8 with any other
                // isMy value, falls back to the text layout.
                int lookType = look.getType();
                if(lookType == 1) {
                    return TEXT;
                } else if (lookType == 2) {
                    return IMAGE;
                } else if (lookType == 3) {
                    return VIDEO;
                } else if (lookType == 8) {
                    // 信件
                    if(look.getIsMy() == 0) {
                        return LETTER_OTHER;
                    } else if(look.getIsMy() == 1) {
                        return LETTER_OWN;
                    }
                }
                return TEXT;
            }
        });

        // All five ids that getItemType can return are registered here, so every row has a layout.
        getMultiTypeDelegate().registerItemType(TEXT, R.layout.item_look_text_2).
                registerItemType(IMAGE, R.layout.item_look_image_2).
                registerItemType(VIDEO, R.layout.item_look_video_2).
                registerItemType(LETTER_OTHER, R.layout.item_look_letter_other_2).
                registerItemType(LETTER_OWN, R.layout.item_look_letter_self_2);

    }

    @Override
    protected void convert(LookHolder helper, final Look item) {
        // Must run before setDataWidget, which writes into the views found here.
        findDataWidget(helper.itemView);

        setDataWidget(item, isShowDateLabel);

        // LETTER_OWN skips findNormalWidget and setNormalWidget, so setSelfLetter alone fills
        // own-letter rows. Only TEXT and IMAGE call showCartActionMenu(false).
        switch (helper.getItemViewType()) {
            case TEXT:
                helper.findNormalWidget(helper.itemView);

                helper.showCartActionMenu(false);

                helper.setNormalWidget(item);
                break;
            case IMAGE:
                helper.findNormalWidget(helper.itemView);

                helper.showCartActionMenu(false);

                helper.setNormalWidget(item);

                helper.setImageRecycler(item);
                break;
            case VIDEO:
                helper.findNormalWidget(helper.itemView);

                helper.setNormalWidget(item);

                helper.setVideoLayout(item);
                break;
            case LETTER_OTHER:
                helper.findNormalWidget(helper.itemView);

                helper.setNormalWidget(item);

                helper.setOtherLetter(item);
                break;
            case LETTER_OWN:
                helper.setSelfLetter(item);
                break;
        }

        // The flag can only hide the affiliation name; when it is true, nothing is called here.
        if(!isShowAffiliationName) {
            // 不需要显示来至哪里的名称
            helper.showAffiliationName(false);
        }

        // Holders whose mBtnImage or mVideoLayout is null get no listener for that view.
        if(helper.mBtnImage != null) {
            helper.mBtnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickExtraBtn(helper, item, helper.mBtnImage);
                }
            });
        }

        if(helper.mVideoLayout != null) {
            // 收费视频的点击功能
            helper.mVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payVideo(helper, item);
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLookDetailActivity(item);
            }
        });
    }

    /**
     * Takes effect for rows bound after the call; rows already on screen keep their date display
     * until they are rebound.
     */
    public void showDateLabel(boolean isShowDateLabel) {
        this.isShowDateLabel = isShowDateLabel;
    }

    public void findDataWidget(View itemLayout) {
        mYearView = (TextView) itemLayout.findViewById(R.id.year);

        mDateLayout = (LinearLayout) itemLayout.findViewById(R.id.dateLayout);

        mMonthView = (TextView) itemLayout.findViewById(R.id.month);
        mDayView = (TextView) itemLayout.findViewById(R.id.day);
    }

    public void setDataWidget(Look look, boolean isShowDateLabel) {
        // The year line shows for the first item, or when this look's year differs from the
        // previous item's in the data list. If items 0 and 1 share a year and item 2 is a year
        // earlier, rows 0 and 2 show the year and row 1 does not.
        if(isShowDateLabel) {
            // 设置时间
            mYearView.setVisibility(View.GONE);
            mCalendar.setTimeInMillis(look.getCreateTime());
            int year = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1 when the month is shown.
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);

            // indexOf returns the first match in the data list, or -1 when the look is absent.
            // Both -1 and 0 leave mLastYear at -1, so the year is shown.
            int index = getData().indexOf(look);
            mLastYear = -1;
            if(index > 0) {
                mCalendar.setTimeInMillis(getData().get(index - 1).getCreateTime());
                mLastYear = mCalendar.get(Calendar.YEAR);
            }

            mDateLayout.setVisibility(View.VISIBLE);
            if(year != mLastYear) {
                mYearView.setVisibility(View.VISIBLE);
                mYearView.setText(year + "年");
                mLastYear = year;
            }

            mDayView.setText(day + "");
            mMonthView.setText("日" + (month + 1) + "月");
        } else {
            mYearView.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For type 8 looks, an own item opens only once isEnvelope is nonzero; otherwise a toast shows
     * the opening date formatted from openEnvelopeTime. A received type 8 item opens directly, and
     * every other type opens the look detail screen.
     */
    public void goToLookDetailActivity(Look look) {
        final int type = look.getType();
        final int isMy = look.getIsMy();
        if (type == 8) {
            if (isMy == 1) {
                // 我发的信
                int isEnvelope = look.getIsEnvelope();
                String time = DateHelper.longToString(look.getOpenEnvelopeTime(), "yyyy年MM月dd日");

                if (isEnvelope == 0) {
                    ToastHelper.showToast("信件将于" + time + "开启");
                } else {
                    LetterDetailActivity.launch(mContext, "" + look.getId());
                }
            } else {
                // 我收的信
                LetterDetailActivity.launch(mContext, look.getId());
            }
        } else {
            LookDetailsActivity2.launch(look.getId());
        }
    }

    /**
     * 额外按钮的点击事件
     *
     * @param btnImage 按钮
     */
    public void clickExtraBtn(final LookHolder helper, final Look look, ImageView btnImage) {
        // The menu list is rebuilt from DefaultMenu.getLookSystemExtraMenu on every tap. Entry 0's
        // label decides whether tapping it opens the collect screen or cancels the collection.
        // Entry 1 opens the report screen, and entry 2 sends a dislike request.
        new CommonRequest().clickBehavior(15, look.getId());

        mExtraMenuDialog = new DefaultMoreMenuImageDialog(btnImage.getContext());

        int isCollect = look.getIsCollect();

        List<DefaultMenu> menus = new ArrayList<>();
        menus.clear();
        menus.addAll(DefaultMenu.getLookSystemExtraMenu());

        if (isCollect == 1) {
            // When isCollect is 1, entry 0 switches to the collected icon and label, so the menu
            // must hold at least one entry.
            menus.get(0).setDrawableId(R.drawable.banlu_drawer_collect_s);
            menus.get(0).setMenu("已收藏");
        }

        if (mExtraMenuDialog != null) {
            mExtraMenuDialog.showDialog(menus);

            int[] location = new int[2];
            btnImage.getLocationInWindow(location);
            // The dialog is placed at the button's window y, converted by px2dip, plus 15; x is
            // fixed at 15.
            mExtraMenuDialog.setY(MeasureHelper.px2dip(location[1]) + 15);
            mExtraMenuDialog.setX(15);

            mExtraMenuDialog.setOnSelectLabelListener(new OnSelectLabelListener() {
                @Override
                public void onSelectLabel(int position, String label) {
                    if (position == 0) {
                        // 收藏
                        if (label.equals("收藏")) {
                            CollectActivity.launch(mContext, look.getId(), look.getUid());
                        } else if (label.equals("已收藏")) {
                            // 取消收藏
                            cancelCollect(look, helper.getLayoutPosition());
                        }
                    } else if (position == 1) {
                        // 举报
                        ReportActivity.launch(1, look.getId(), look.getUid(), null);
                    } else if (position == 2) {
                        // 不喜欢看
                        mLookRequest3.dislikeLook(look.getId(), new OnResponseListener<BaseData2>() {
                            @Override
                            public void onResponse(int status, BaseData2 data, List<BaseData2> tableList, String message, String tag, int requestCode) {
                                if (status == SUCCESS) {
                                    // The index is looked up when the response arrives, so the
                                    // right row is removed even if the list changed while waiting;
                                    // -1 means the look is already gone.
                                    int index = getData().indexOf(look);
                                    if (index >= 0) {
                                        remove(index);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * On SUCCESS, clears isCollect and refreshes the row at position, so the next menu shows the
     * plain collect entry; nothing changes on failure.
     */
    public void cancelCollect(final Look lookItem, final int position) {
        mCollectRequest2.deleteCollect(lookItem.getId(), new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 data, List<BaseData2> tableList, String message, String tag, int requestCode) {
                if (status == SUCCESS) {
                    lookItem.setIsCollect(0);
                    setData(position, lookItem);

                    ToastHelper.showToast("取消收藏成功");
                }
            }
        });
    }

    /**
     * The prompt includes the look's reward amount. Only after the user confirms and the purchase
     * succeeds is isBuy set to 1 and the row rebound with the new value.
     */
    public void payVideo(final LookHolder helper, final Look look) {
        DialogHelper.showDialog(helper.mContext, "是否花费" + look.getRewardAmount() + "g泥来观看本视频", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mLookRequest3.buyPaidVideo(look.getId(), new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int status, BaseData2 data, List<BaseData2> tableList, String message, String tag, int requestCode) {
                        if (status == SUCCESS) {
                            look.setIsBuy(1);
                            setData(helper.getLayoutPosition(), look);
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

    /**
     * Like showDateLabel, this affects only rows bound after the call.
     */
    public void showAffiliationName(boolean isShowAffiliationName) {
        this.isShowAffiliationName = isShowAffiliationName;
    }
}
