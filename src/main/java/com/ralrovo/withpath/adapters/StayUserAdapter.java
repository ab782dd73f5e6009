/*
 * Shows nearby users who have stopped at a place as RecyclerView rows. Each row has a circular
 * avatar, the nickname, the location time formatted to the day, the location name and the
 * distance, and a tap opens that user's detail screen. The adapter keeps the list passed in, so
 * changes to that list appear only after the caller notifies the adapter.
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

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.NearPerson;

import java.util.List;

/**
 * 附近的停驻用户
 */
public class StayUserAdapter extends RecyclerView.Adapter<StayUserAdapter.StayUserHolder> {
    List<NearPerson> mNearPeople;
    Context mContext;

    public StayUserAdapter(List<NearPerson> nearPeople, Context context) {
        this.mNearPeople = nearPeople;
        this.mContext = context;
    }

    @NonNull
    @Override
    public StayUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stay_user, parent, false);
        return new StayUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StayUserHolder holder, int position) {
        final NearPerson nearPerson = mNearPeople.get(position);
        Glide.with(mContext).load(nearPerson.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
        holder.mNameView.setText(nearPerson.getNickName());
        holder.mTimeView.setText(DateHelper.formatDateToDay(nearPerson.getCurrentLocationTime()));
        holder.mLocationView.setText(nearPerson.getCurrentLocationName());
        // The distance is multiplied by 1000 and cast to int, which truncates toward zero, so
        // 1.2345 becomes 1234 and the row reads 1234m.
        int distance = (int) (nearPerson.getDistance() * 1000);
        holder.mDistanceView.setText(distance + "m");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same id is passed for both user-id arguments of launch.
                UserDetailActivity.launch(nearPerson.getId(),nearPerson.getId(),mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When ListHelper rejects the list, the adapter reports zero rows instead of calling size,
        // so onBindViewHolder is never reached for that list.
        if (ListHelper.isValidList(mNearPeople)) {
            return mNearPeople.size();
        }
        return 0;
    }

    public class StayUserHolder extends RecyclerView.ViewHolder {
        ImageView mPhotoImage;
        TextView mNameView, mTimeView, mLocationView, mDistanceView;

        /**
         * Looks up the row's child views once, so binding does not search the layout again.
         */
        public StayUserHolder(@NonNull View itemView) {
            super(itemView);
            mPhotoImage = itemView.findViewById(R.id.photo);
            mNameView = itemView.findViewById(R.id.name);
            mLocationView = itemView.findViewById(R.id.location);
            mDistanceView = itemView.findViewById(R.id.distance);
            mTimeView=itemView.findViewById(R.id.time);
        }

    }
}
