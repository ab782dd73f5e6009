/*
 * Lists group or road members with a circular avatar, nickname and signature, in two modes
 * switched by isShowTipBtn. In selection mode, each row shows a tip marker that reflects the
 * member's activated flag, and tapping a row toggles it while unselecting every other member.
 * Otherwise, tapping opens the member's user detail page. Callers read the selection back through
 * the getSelectMembersId overloads.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.GlideHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.GroupOrRoadMembers;

import java.util.List;

public class ChatRoomMembersAdapter extends BaseQuickAdapter<GroupOrRoadMembers, BaseViewHolder> {

    /**
     * setShowTipBtn only stores this flag; rows already bound keep their tip visibility until the
     * adapter rebinds them.
     */
    public boolean isShowTipBtn;

    public ChatRoomMembersAdapter(int layoutResId, @Nullable List<GroupOrRoadMembers> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupOrRoadMembers item) {
        ImageView tipImageView = (ImageView) helper.getView(R.id.tip);
        if (isShowTipBtn == true) {
            tipImageView.setVisibility(View.VISIBLE);
            tipImageView.setActivated(item.isActivated());
        } else {
            tipImageView.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getHead()).apply(GlideHelper.mCircleOptions).into(((ImageView) helper.getView(R.id.head)));

        helper.setText(R.id.name, item.getNickName());
        helper.setText(R.id.signature, item.getSignature());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowTipBtn == true) {
                    // Saving the flag before clearing makes the tap an exclusive toggle. An
                    // unselected member goes false, false, then true and ends up the only one
                    // selected; the selected member goes true, true, then false and leaves nobody
                    // selected.
                    boolean wasActivated = item.isActivated();
                    setAllUnSelect();
                    item.setActivated(wasActivated);
                    selectMembers(item, helper.getLayoutPosition());
                } else {
                    // 用户IM id (如果为微聊群成员，则传uid)
                    String userId;
                    // For a member that has a belong-road id, the uid is the IM id to open;
                    // otherwise the member's own id is used.
                    if (!TextUtils.isEmpty(item.getBelongRoadId())) {
                        userId = item.getUid();
                    } else {
                        userId = item.getId();
                    }
                    UserDetailActivity.launch(userId, userId, mContext);
                }
            }
        });
    }

    /**
     * With onlyOne set to 2, returns the uid of the first activated member; with 1, returns its
     * id. Any other value, or no activated member, returns null.
     */
    public String getSelectMembersId(int onlyOne) {
        if (onlyOne == 2) {//获取uid
            for (GroupOrRoadMembers item : mData) {
                if (item.isActivated() == true) {
                    return item.getUid();
                }
            }
        } else if (onlyOne == 1) {//获取id
            for (GroupOrRoadMembers item : mData) {
                if (item.isActivated() == true) {
                    return item.getId();
                }
            }
        }
        return null;
    }

    /**
     * Joins the ids of all activated members with commas; for example, activated ids "a" and "b"
     * give "a,b". With nothing selected it returns null, not an empty string.
     */
    public String getSelectMembersId() {
        String selectMemberId = "";
        for (GroupOrRoadMembers item : mData) {
            if (item.isActivated() == true) {
                selectMemberId += item.getId() + ",";
            }
        }
        if (selectMemberId.endsWith(",")) {
            return selectMemberId.substring(0, selectMemberId.length() - 1);
        }
        return null;
    }

    public void setAllUnSelect() {
        for (GroupOrRoadMembers item : mData) {
            item.setActivated(false);
        }
    }

    public void selectMembers(GroupOrRoadMembers item, int position) {
        boolean activated = !item.isActivated();
        item.setActivated(activated);
        // Redraws every row, not just the tapped one, so the tip of the previously selected member
        // also switches off.
        notifyDataSetChanged();
    }

    public void setShowTipBtn(boolean showTipBtn) {
        isShowTipBtn = showTipBtn;
    }
}
