/*
 * Lists favorite folders with their name and collect count, and lets the user pick one. Selection
 * is stored in each Favorite's own select flag. Click handling writes that flag, onBindViewHolder
 * reads it back after notifyDataSetChanged, and getIds gathers the selected ids. A long press
 * opens a rename/delete dialog. Deletion goes through CollectRequest and removes the row only when
 * the request reports success. showTipCircle switches the selection indicator's visibility on
 * every row.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Favorite;
import com.ralrovo.withpath.request.CollectRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {
    List<Favorite> mFavorite2List;
    Context mContext;
    /**
     * Starts false, so rows hide the indicator until showTipCircle(true) is called.
     */
    boolean mShowTipCircle = false;
    /**
     * One request object is shared by every delete call from this adapter.
     */
    CollectRequest mCollectRequest3 = new CollectRequest();
    
    public FavoriteAdapter(List<Favorite> favoriteList, Context context) {
        this.mFavorite2List = favoriteList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_favorite, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
        final Favorite item = mFavorite2List.get(position);
        // Visibility is reset to GONE first because holders are recycled. Without the reset, a row
        // could keep VISIBLE from an earlier binding after the flag was turned off.
        holder.mTipCircleImage.setVisibility(View.GONE);

        if (mShowTipCircle) {
            holder.mTipCircleImage.setVisibility(View.VISIBLE);
        }

        // Activation mirrors the item's select flag and is applied whether or not the indicator is
        // visible.
        if (item.isSelect()) {
            holder.mTipCircleImage.setActivated(true);
        }else {
            holder.mTipCircleImage.setActivated(false);
        }

        holder.mTitleView.setText(item.getName());
        holder.mCountView.setText("(" + item.getCollects() + ")");
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an unselected item clears every flag and then selects that item. For
                // example, with A selected, clicking B leaves A false and B true. Clicking the
                // already selected item changes nothing. The full refresh is needed because rows
                // other than the clicked one may have changed.
                if (!item.isSelect()) {
                    setAllUnSelect();
                    item.setSelect(!item.isSelect());
                }
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.showListDialog(mContext, "请操作：" + item.getName(), new String[]{"重命名", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices follow the label array order: 1 is the second entry (delete) and
                        // 0 is the first (rename). The id is turned into a string before it is
                        // passed to delete.
                        if (which == 1) {
                            delete(item.getId() + "", position);
                        }else if (which == 0) {
                            rename(position, item);
                        }
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        
    }

    public void rename(int position, Favorite item) {
        ToastHelper.showToast("暂无接口");
        DialogHelper.showEditDialog(mContext, "请输入", new DialogHelper.OnSelectEditListener() {
            @Override
            public void onSelect(String value) {
                TextUtils.isEmpty(value);
            }
        });
    }

    public void setAllUnSelect() {
        for (Favorite favorite2 : mFavorite2List) {
            favorite2.setSelect(false);
        }
    }
    
    /**
     * Builds a comma-joined string of the selected ids and strips the trailing comma. For example,
     * selected ids 3 and 7 give "3,7". With nothing selected, no id is added.
     */
    public String getIds() {
        String ids = "";
        for (Favorite favorite2 : mFavorite2List) {
            if (favorite2.isSelect()) {
                ids += favorite2.getId() + ",";
            }
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }
    
    /**
     * The position is the one captured at bind time. On success, the element at that index is
     * removed and rows from there to the end are rebound so their positions refresh. On any other
     * state, the list is left unchanged.
     */
    public void delete(String ids, final int position) {
        mCollectRequest3.deleteFavorites(ids, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int requestState, BaseData2 baseData2, List<BaseData2> baseData2s, String content, String otherResult, int extraCode) {
                if (requestState == SUCCESS) { // 删除成功
                    mFavorite2List.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mFavorite2List.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero items when ListHelper.isValidList rejects the list.
        if (ListHelper.isValidList(mFavorite2List)) {
            return mFavorite2List.size();
        }
        return 0;
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        TextView mCountView;
        ImageView mTipCircleImage;
        
        public FavoriteHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.name);
            mCountView = (TextView) itemView.findViewById(R.id.count);
            mTipCircleImage = (ImageView) itemView.findViewById(R.id.tipCircle);
            
        }
    }

    public void showTipCircle(boolean b) {
        this.mShowTipCircle = b;
        // Redraws every row so each binding applies the new visibility.
        notifyDataSetChanged();
    }
}
