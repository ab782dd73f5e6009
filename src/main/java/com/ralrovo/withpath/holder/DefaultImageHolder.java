/*
 * Binds a chat image row. The photo view is resized to dimensions worked out from the body's
 * stored width and height, with a 200 dp bound, then filled with a rounded-corner image. A sent
 * row prefers its local file while that file still exists and falls back to the remote URL; a
 * received row uses only the URL; an empty source clears the view. Tapping the photo notifies the
 * click listener and opens a one-item image viewer.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.Activities.BaseImagePositionActivity;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

import java.io.File;
import java.util.ArrayList;

public class DefaultImageHolder extends BaseIMMessageHolder<IMMessage> {

    TextView mTimeView;
    ProgressBar mProgressBar;
    TextView mNameView;
    ImageView mHeadImage;
    ImageView mPhotoImage;
    /**
     * Shared request options: corners rounded with a 17 dp radius, and a gray round shape shown
     * when a load fails.
     */
    RequestOptions mRoundOption= RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(17))).apply(RequestOptions.errorOf(R.drawable.shape_gray_round));

    public DefaultImageHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        mTimeView = itemView.findViewById(R.id.time);
        if (!isSender) {
            mNameView = itemView.findViewById(R.id.name);
        } else {
            mProgressBar = itemView.findViewById(R.id.status);
            mFailImage = itemView.findViewById(R.id.failImage);
        }
        mHeadImage = itemView.findViewById(R.id.head);
        mPhotoImage = itemView.findViewById(R.id.photo);
    }

    @Override
    public void onBind(IMMessage data, IMMessageBody messageBody) {
        showHead(mHeadImage,messageBody,data);
        showTime(mTimeView,data);
        showStatus(mProgressBar,messageBody);
        showFailImage(mFailImage,messageBody,data);

        if (!isSender) {
            mNameView.setText(messageBody.getName());
        }

        // The stored width and height are cast to int and passed with the 200 dp bound. Index 0 of
        // the result becomes the layout width and index 1 the height.
        int[] imageWH = ImageHelper.getImageWH((int) messageBody.getImageWidth()
                ,(int) messageBody.getImageHeight(), MeasureHelper.dip2px(200));

        // The cast assumes the photo's parent is a RelativeLayout; any other parent type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhotoImage.getLayoutParams();
        layoutParams.width = imageWH[0];
        layoutParams.height = imageWH[1];
        mPhotoImage.setLayoutParams(layoutParams);

        if(isSender ){
            File locationFile = messageBody.getLocationFile();
            if (locationFile!=null&&locationFile.exists()){
                
                Glide.with(mContext).load(locationFile)
                        .apply(mRoundOption)
                        .into(mPhotoImage);
                Log.i("chatimg", "onBind: file "+locationFile.getAbsolutePath());
            }else if (!TextUtils.isEmpty(messageBody.getFileUrl())) {
                
                Glide.with(mContext)
                        .load(messageBody.getFileUrl())
                        .apply(mRoundOption)
                        .into(mPhotoImage);
                Log.i("chatimg", "onBind: url "+messageBody.getFileUrl());
            }else {
                // Clearing cancels any pending Glide load into this reused view, so an image
                // requested for a previously bound message does not land here.
                Glide.with(mContext).clear(mPhotoImage);
            }
        }else if(!TextUtils.isEmpty(messageBody.getFileUrl())){

            Glide.with(mContext)
                    .load(messageBody.getFileUrl())
                    .apply(mRoundOption)
                    .into(mPhotoImage);
        }else {
            Glide.with(mContext).clear(mPhotoImage);
        }


        // The listener captures this bind's data and body and is replaced at every bind. A reused
        // row therefore opens the image of its current message.
        mPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMessageClickListener != null) {
                    mOnMessageClickListener.onMessageClick(data, messageBody);
                }
                // The viewer is opened at index 0 with the local file path while a sent image's
                // file still exists, otherwise with the remote URL.
                ArrayList<String> list = new ArrayList<>();
                File localFile = isSender ? messageBody.getLocationFile() : null;
                list.add(localFile != null && localFile.exists() ? localFile.getAbsolutePath() : messageBody.getFileUrl());
                BaseImagePositionActivity.launch(list,0,mContext,true);
            }
        });
    }
}
