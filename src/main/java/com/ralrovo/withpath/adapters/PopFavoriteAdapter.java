/*
 * Lists Favorite folders in a popup, each showing its name, its collect count in parentheses, and
 * a marker when it is selected. A tap passes the Favorite to a
 * FavoriteDialog.OnClickFavoriteListener. The adapter never changes isSelect itself, so the marker
 * shows whatever the Favorite holds at bind time.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Favorite;
import com.ralrovo.withpath.widget.FavoriteDialog;

import java.util.List;

public class PopFavoriteAdapter extends RecyclerView.Adapter<PopFavoriteAdapter.FavoriteHolder> {

    Context mContext;
    List<Favorite> mFavorite2List;
    FavoriteDialog.OnClickFavoriteListener mOnClickFavoriteListener;

    public void setOnClickFavoriteListener(FavoriteDialog.OnClickFavoriteListener onClickFavoriteListener) {
        mOnClickFavoriteListener = onClickFavoriteListener;
    }

    public PopFavoriteAdapter(List<Favorite> favorites, Context context) {
        this.mFavorite2List = favorites;
        this.mContext = context;
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_favorite, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
        final Favorite favorite = mFavorite2List.get(position);

        // The marker is hidden first and shown again only for selected items, so a recycled row
        // never keeps the marker of an earlier favorite.
        holder.mTipCircleImage.setVisibility(View.GONE);
        if (favorite.isSelect()) {
            holder.mTipCircleImage.setVisibility(View.VISIBLE);
        }
        holder.mTitleView.setText(favorite.getName());
        // The count is wrapped in parentheses, for example 12 collects shows as "(12)".
        holder.mCountView.setText("(" + favorite.getCollects() + ")");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, taps are ignored.
                if (mOnClickFavoriteListener != null) {
                    mOnClickFavoriteListener.onClickFavorite(favorite);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects gives 0 rows.
        if (ListHelper.isValidList(mFavorite2List)) {
            return mFavorite2List.size();
        }
        return 0;
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder {

        TextView mTitleView, mCountView;

        ImageView mTipCircleImage;

        public FavoriteHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.name);
            mCountView = itemView.findViewById(R.id.count);
            mTipCircleImage = itemView.findViewById(R.id.tipCircle);
        }
    }
}
