/*
 * Shows a list that mixes letter header rows (view type 0) and friend rows (view type 1), built
 * from FriendExtra items, with an optional follow button, star and selection marker that setters
 * switch on or off before binding. Selection is kept in each FriendItem's select flag, so
 * getFriendId, getFriendData and the other readers see every tap at once. A comma-separated id
 * string passed to the constructor marks friends as selected when their rows bind, and marks all
 * of them on the first tap, after which it is cleared. Row taps go to singleSelect or clickItem
 * depending on mSingleSelect, and clickItem reports each change to an optional listener.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.FriendItem;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * The display flags are read on every bind, and their setters do not notify, so set them
     * before the list is shown or call a notify method afterwards.
     */
    boolean mShowFollowBtn = false;
    boolean mShowFriendStar = false;
    boolean mShowCircle = false;
    boolean mShowAddCircle = false;
    boolean mSingleSelect = false;
    boolean mIsAtMembers = false;
    /**
     * Comma-separated friend ids to show as selected. It is emptied on the first tap handled by
     * either clickItem method.
     */
    String mId;
    /**
     * The caller's list is stored as given, and selection is written straight onto its FriendItem
     * objects.
     */
    ArrayList<FriendExtra> mArrayList;
    LayoutInflater mLayoutInflater;
    /**
     * The placeholder is the same drawable that is loaded into the star, so the star shows while
     * the load is pending.
     */
    RequestOptions mStarOptions = RequestOptions.placeholderOf(R.drawable.list_ic_star);
    OnSelectFriendItemListener mOnSelectFriendItemListener;

    public FriendAdapter(ArrayList<FriendExtra> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public FriendAdapter(ArrayList<FriendExtra> arrayList, Context context, String id) {
        mArrayList = arrayList;
        mContext = context;
        mId = id;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setShowFollowBtn(boolean showFollowBtn) {
        mShowFollowBtn = showFollowBtn;
    }

    public void setShowFriendStar(boolean showFriendStar) {
        mShowFriendStar = showFriendStar;
    }

    public void setShowCircle(boolean showCircle) {
        mShowCircle = showCircle;
    }

    public void setShowAddCircle(boolean showAddCircle) {
        mShowAddCircle = showAddCircle;
    }

    public void setSingleSelect(boolean singleSelect) {
        mSingleSelect = singleSelect;
    }

    public void setAtMembers(boolean atMembers) {
        mIsAtMembers = atMembers;
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own row type: 0 inflates a letter header and 1 a friend row.
        return mArrayList.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LetterHolder(mLayoutInflater.inflate(R.layout.item_friend_letter,
                    parent, false));
        } else if (viewType == 1) {
            return new ContentHolder(mLayoutInflater.inflate(R.layout.item_friend,
                    parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        final FriendExtra friendExtra = mArrayList.get(i);
        if (holder instanceof LetterHolder) {
            ((LetterHolder) holder).mLetterView.setText(friendExtra.getLetter());
        } else if (holder instanceof ContentHolder) {
            // Pre-select friends whose ids are listed in mId
            if (!TextUtils.isEmpty(mId)) {
                // Binding can only add selection, never remove it. For example, with mId "7,9" the
                // rows for friends 7 and 9 come up selected each time they bind, until mId is
                // cleared.
                String[] ids = mId.split(",");
                for (int j = 0; j < ids.length; j++) {
                    if (friendExtra.getFriendItem().getId().equals(ids[j])) {
                        friendExtra.getFriendItem().setSelect(true);
                    }
                }
            }
            ContentHolder holder1 =  (ContentHolder) holder;
            // The activated state of the marker mirrors the select flag, even when the marker is
            // hidden below.
            holder1.mTipImage.setActivated(friendExtra.getFriendItem().isSelect());
            Glide.with(mContext)
                    .load(friendExtra.getFriendItem().getHead())
                    .apply(GlideHelper.mCircleOptions)
                    .into(holder1.mHeadImage);
            holder1.mNameView.setText(friendExtra.getFriendItem().getNickName());
            holder1.mSignatureView.setText(friendExtra.getFriendItem().getSignature());
            // Holders are recycled, so all three optional views are reset to GONE first and only
            // the flags below turn them back on.
            holder1.mStarImage.setVisibility(View.GONE);
            holder1.mFollowView.setVisibility(View.GONE);
            holder1.mTipImage.setVisibility(View.GONE);

            final FriendItem friendItem = friendExtra.getFriendItem();
            final String fid = friendItem.getId();
            // The relationship is read again on each bind, so rebinding a row after a follow
            // change shows the new value.
            final int relationship = FriendPersistHelper.getRelationship(fid);
            // mShowCircle wins over mShowAddCircle. With only mShowAddCircle set, the marker
            // appears just for friends whose isCanAdd is true.
            if (mShowCircle) {
                holder1.mTipImage.setVisibility(View.VISIBLE);
            } else if (mShowAddCircle) {
                if (friendItem.isCanAdd()) {
                    holder1.mTipImage.setVisibility(View.VISIBLE);
                } else {
                    holder1.mTipImage.setVisibility(View.GONE);
                }
            }
            // The star needs both the flag and relationship 2.
            if (mShowFriendStar && relationship == 2) {
                holder1.mStarImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.list_ic_star).apply(mStarOptions).into(holder1.mStarImage);
            }
            if (mShowFollowBtn) {
                holder1.mFollowView.setVisibility(View.VISIBLE);
                // Relationship 1 or 2 gets the outlined style and the followed text; any other
                // value gets the filled style and the follow text.
                if (relationship == 2 || relationship == 1) {
                    holder1.mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                    holder1.mFollowView.setBackgroundResource(R.drawable.shape_yellow_round_line);
                    holder1.mFollowView.setText("已跟随");
                } else {
                    holder1.mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder1.mFollowView.setBackgroundResource(R.drawable.shape_yellow_round);
                    holder1.mFollowView.setText("跟随");
                }
            }
            holder1.mFollowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The relationship passed here is the one read at bind time. On success row i
                    // is rebound, which reads the updated relationship; on failure the error
                    // message is shown as a toast.
                    FriendPersistHelper.followOrCancel(fid, relationship, new FriendPersistHelper.OnUpdateFriendPersistListener() {
                        @Override
                        public void onUpdateCache(boolean result, String errorMsg, int relationship) {
                            if (result) {
                                notifyItemChanged(i);
                            } else {
                                ToastHelper.showToast(errorMsg);
                            }
                        }
                    });
                }
            });
        }
        // Header rows get this listener too, but clickItem and singleSelect ignore any item whose
        // view type is not 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSingleSelect) {
                    singleSelect(i, friendExtra);
                } else {
                    clickItem(i, friendExtra);
                }
            }
        });
    }

    /**
     * applyPreselectedIds runs before the count so that preselected friends whose rows never bound
     * are counted too. mId is then cleared so that a later bind does not reselect a friend the
     * user just deselected. The limit of 50 applies only when adding: with 50 selected, tapping an
     * unselected friend shows a toast and changes nothing, while tapping a selected one still
     * deselects it.
     */
    public void clickItem(int position, FriendExtra friendExtra) {
        if (friendExtra.getViewType() == 1) {
            applyPreselectedIds();
            mId = "";
            boolean select = friendExtra.getFriendItem().isSelect();
            if (mIsAtMembers && !select && getSelectAtFriendCount() >= 50) {
                ToastCompat.showToast("最多at50人");
                return;
            }
            friendExtra.getFriendItem().setSelect(!select);
            notifyItemChanged(position);
            if (mOnSelectFriendItemListener != null) {
                mOnSelectFriendItemListener.onSelectFriendItem(position, !select, friendExtra);
            }
        }
    }

    /**
     * Counts every selected friend row whatever mIsAtMembers is set to; header rows are skipped.
     */
    public int getSelectAtFriendCount() {
        int count = 0;
        for (FriendExtra friendExtra : mArrayList) {
            if (friendExtra.getViewType() == 1 &&
                    friendExtra.getFriendItem().isSelect()) {
                count++;
            }
        }
        return count;
    }

    public void setOnSelectFriendItemListener(OnSelectFriendItemListener listener) {
        mOnSelectFriendItemListener = listener;
    }

    /**
     * Does nothing when mId is empty. It does not clear mId itself; both clickItem variants do
     * that after calling it.
     */
    private void applyPreselectedIds() {
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        String[] ids = mId.split(",");
        for (FriendExtra item : mArrayList) {
            if (item.getViewType() == 1) {
                for (String id : ids) {
                    if (item.getFriendItem().getId().equals(id)) {
                        item.getFriendItem().setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Unlike the positional variant, this one has no selection limit, does not call the listener
     * and rebinds the whole list.
     */
    public void clickItem(FriendExtra friendExtra) {
        if (friendExtra.getViewType() == 1) {
            applyPreselectedIds();
            friendExtra.getFriendItem().setSelect(!friendExtra.getFriendItem().isSelect());
            mId = "";
            notifyDataSetChanged();
        }
    }

    /**
     * Tapping the friend who is already selected does nothing, so a tap can move the single
     * selection but never clear it.
     */
    public void singleSelect(int position, FriendExtra friendExtra) {
        if (friendExtra.getViewType() == 1
                && !friendExtra.getFriendItem().isSelect()) {
            // setUnSelect does not notify, so the whole list is rebound to redraw the row that
            // was selected before.
            setUnSelect();
            friendExtra.getFriendItem().setSelect(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return ListHelper.isValidList(mArrayList) ? mArrayList.size() : 0;
    }

    /**
     * Neither this nor setAllSelect notifies, so the caller must redraw. While mId is still set,
     * binding will reselect the ids it lists even after this call.
     */
    public void setUnSelect() {
        for (FriendExtra friendExtra: mArrayList) {
            if (friendExtra.getViewType() == 1) {
                friendExtra.getFriendItem().setSelect(false);
            }
        }
    }

    public void setAllSelect() {
        for (FriendExtra friendExtra: mArrayList) {
            if (friendExtra.getViewType() == 1) {
                friendExtra.getFriendItem().setSelect(true);
            }
        }
    }

    /**
     * Returns the index of the first header whose letter equals the argument, or -1 when there is
     * none.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getViewType() == 0 &&
                    mArrayList.get(i).getLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each selected nickname is followed by a space, for example "Ann Bob ". The result is an
     * empty string when nothing is selected.
     */
    public String getFriend() {
        String friend = "";
        for (FriendExtra friendExtra: mArrayList) {
            if (friendExtra.getViewType() == 1 &&
                    friendExtra.getFriendItem().isSelect()) {
                friend += friendExtra.getFriendItem().getNickName() + " ";
            }
        }
        return friend;
    }

    /**
     * Returns a new list that holds the same FriendExtra objects as the adapter, not copies of
     * them.
     */
    public List<FriendExtra> getFriendData() {
        List<FriendExtra> data = new ArrayList<>();
        for (FriendExtra friendExtra: mArrayList) {
            if (friendExtra.getViewType() == 1 &&
                    friendExtra.getFriendItem().isSelect()) {
                data.add(friendExtra);
            }
        }
        return data;
    }

    /**
     * Joins the selected ids with commas and drops the trailing comma. For example, selected ids 4
     * and 8 give "4,8", and no selection gives "".
     */
    public String getFriendId() {
        String friendId = "";
        for (FriendExtra friendExtra: mArrayList) {
            if (friendExtra.getViewType() == 1 &&
                    friendExtra.getFriendItem().isSelect()) {
                friendId += friendExtra.getFriendItem().getId() + ",";
            }
        }
        if (friendId.endsWith(",")) {
            friendId = friendId.substring(0, friendId.length() - 1);
        }
        return friendId;
    }

    /**
     * Counts only selected friends whose isCanAdd is true. It returns null rather than "" when
     * none match.
     */
    public String getInviteFriendId() {
        String friendId = "";
        for (FriendExtra friendExtra: mArrayList) {
            if (friendExtra.getViewType() == 1 &&
                    friendExtra.getFriendItem().isSelect() && friendExtra.getFriendItem().isCanAdd()) {
                friendId += friendExtra.getFriendItem().getId() + ",";
            }
        }
        if (friendId.endsWith(",")) {
            friendId = friendId.substring(0, friendId.length() - 1);
        } else {
            friendId = null;
        }
        return friendId;
    }

    public static class LetterHolder extends RecyclerView.ViewHolder {

        TextView mLetterView;

        public LetterHolder(View itemView) {
            super(itemView);
            mLetterView = itemView.findViewById(R.id.letter);
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {

        ImageView mTipImage;
        ImageView mHeadImage;
        ImageView mStarImage;
        TextView mNameView;
        TextView mSignatureView;
        TextView mFollowView;

        public ContentHolder(View itemView) {
            super(itemView);
            mTipImage = itemView.findViewById(R.id.tip);
            mHeadImage = itemView.findViewById(R.id.head);
            mNameView = itemView.findViewById(R.id.name);
            mSignatureView = itemView.findViewById(R.id.signature);
            mStarImage = itemView.findViewById(R.id.star);
            mFollowView = itemView.findViewById(R.id.followBtn);
        }
    }

    /**
     * Receives the row position, the new select state and the item after each clickItem toggle
     * that passes the limit check.
     */
    public interface OnSelectFriendItemListener {
        void onSelectFriendItem(int position, boolean select, FriendExtra friendExtra);
    }
}
