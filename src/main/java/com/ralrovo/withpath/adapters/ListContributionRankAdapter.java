/*
 * Binds a list of GroupRank entries to item_rank rows and shows at most the first ten.
 * getItemCount caps the count at ten and treats a null list as empty, and onBindViewHolder checks
 * the same limit before it reads the list. Each row shows a coloured rank label, a circle-cropped
 * avatar loaded with Glide, the nickname and the contribution. Tapping a row opens
 * UserDetailActivity.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.GroupRank;

import java.util.List;

public class ListContributionRankAdapter extends RecyclerView.Adapter<ListContributionRankAdapter.ListContributionRankHolder> {


    /**
     * The list is held by reference, so entries the caller changes in this list appear after the
     * next notifyDataSetChanged.
     */
    List<GroupRank> mGroupRanks;

    Context mContext;
    int mType;
    public ListContributionRankAdapter(List<GroupRank> data, Context context, int type) {
        this.mGroupRanks = data;
        this.mContext = context;
        this.mType = type;
    }

    @NonNull
    @Override
    public ListContributionRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank,parent,false);

        return new ListContributionRankHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull ListContributionRankHolder holder, int position) {
        // getItemCount returns at most ten, so positions here stay below ten and this guard only
        // mirrors that cap.
        if (position<10)
        {
            GroupRank item = mGroupRanks.get(position);
            // The label comes from the rank stored in the item, not from the row position. For
            // example, an item with rank 2 shows 2nd in dark yellow, and one with rank 7 shows the
            // plain number 7.
            int rank = item.getRank();
            // 1:red 2:yellow_dark_1 3:blue 其他:text_important
            if (rank==1)
            {
                holder.mRankingView.setText("1st");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            }
            else if (rank==2)
            {
             holder.mRankingView.setText("2nd");
             holder.mRankingView.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_dark_1));
            }
            else if(rank==3)
            {
                holder.mRankingView.setText("3rd");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
            }else
            {
                // Concatenating with an empty string turns the int into its decimal text; setText
                // given a bare int would treat it as a string resource id.
                holder.mRankingView.setText(rank+"");
                holder.mRankingView.setTextColor(ContextCompat.getColor(mContext,R.color.text_important));
            }

            //头像
            Glide.with(mContext)
                    .load(item.getHead())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mPhotoImage);
            //昵称
            holder.mNameView.setText(item.getNickName());
            //捐赠数
            holder.mCountView.setText(item.getContribution());
            // A new listener is set on every bind, so a recycled row opens the user of the item it
            // now shows. The item's id goes into both of the first two arguments of launch.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.launch(item.getId(),item.getId(),mContext);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // at most the top 10
        if (mGroupRanks == null) {
            return 0;
        }
        // For example, 25 entries give 10 rows and 4 entries give 4.
        return Math.min(mGroupRanks.size(), 10);
    }

    public class  ListContributionRankHolder extends RecyclerView.ViewHolder
    {
        TextView mRankingView,mNameView,mCountView;
        ImageView mPhotoImage;
        public ListContributionRankHolder(@NonNull View itemView) {
            super(itemView);
            mRankingView = itemView.findViewById(R.id.ranking);
            mNameView = itemView.findViewById(R.id.name);
            mCountView =  itemView.findViewById(R.id.count);

            mPhotoImage = itemView.findViewById(R.id.photo);

        }
    }
}
