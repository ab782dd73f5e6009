/*
 * Binds a location message row, showing the body's extra description as the place text. Received
 * rows show a fixed map drawable as the thumbnail. Sent rows load the thumbnail from the body's
 * file URL, with that same drawable as the error image. Tapping the thumbnail opens the map
 * activity with the body's latitude and longitude.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.everywhere.MapActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

public class DefaultLocationHolder extends BaseIMMessageHolder<IMMessage> {

    TextView mTimeView;
    ProgressBar mProgressBar;
    TextView mNameView;
    ImageView mHeadImage;
    TextView mLocationView;
    ImageView mMapImage;

    public DefaultLocationHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        mTimeView = itemView.findViewById(R.id.time);
        if (!isSender) {
            mNameView = itemView.findViewById(R.id.name);
        } else {
            mProgressBar = itemView.findViewById(R.id.status);
            mFailImage = itemView.findViewById(R.id.failImage);
        }
        mLocationView = itemView.findViewById(R.id.content);
        mHeadImage = itemView.findViewById(R.id.head);
        mMapImage = itemView.findViewById(R.id.mapImage);
    }

    @Override
    public void onBind(IMMessage data, final IMMessageBody messageBody) {
        showHead(mHeadImage,messageBody,data);
        showTime(mTimeView,data);
        showStatus(mProgressBar,messageBody);
        showFailImage(mFailImage,messageBody,data);

        mLocationView.setText(messageBody.getExtraDescription());

        if (!isSender) {
            mNameView.setText(messageBody.getName());
            mMapImage.setImageResource(R.drawable.chat_im_map);
        } else {

            // A missing or failing URL falls back to the same default map drawable that received
            // rows always show.
            Glide.with(mContext)
                    .load(messageBody.getFileUrl())
                    .apply(new RequestOptions().error(R.drawable.chat_im_map))
                    .into(mMapImage);
        }

        // The body is final so the listener can read its coordinates. The listener is replaced at
        // each bind, so it follows the row's current message.
        mMapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapActivity.launch(messageBody.getLat(), messageBody.getLon());
            }
        });


    }
}
