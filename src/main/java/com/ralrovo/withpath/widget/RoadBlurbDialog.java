/*
 * A dialog that shows a group's member count, level, description and logo. Each show sends
 * queryRoadInfo for the stored road id and fills the views only when the request succeeds. On any
 * other action the views keep what they held. The width comes from
 * MeasureHelper.getSpecifiedDistance(0.6f) and the height wraps the content.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoadBlurb;
import com.ralrovo.withpath.data.RoadBlurbWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.List;

public class RoadBlurbDialog extends BaseDialog {
    TextView mNumberView;
    TextView mLevelView;
    TextView mContentView;
    ImageView mLogoImage;
    RoadRequest mRoadRequest3 = new RoadRequest();
    String mRoadId;

    public RoadBlurbDialog(Context context, String roadId) {
        super(context);
        mRoadId = roadId;
    }

    /**
     * This constructor leaves mRoadId null, and show then passes null to queryRoadInfo.
     */
    public RoadBlurbDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_road_blurb;
    }

    @Override
    public void init() {
        super.init();
        mNumberView = mView.findViewById(R.id.number);
        mLevelView = mView.findViewById(R.id.level);
        mContentView = mView.findViewById(R.id.content);
        mLogoImage = mView.findViewById(R.id.logo);
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getSpecifiedDistance(0.6f);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void show() {
        super.show();
        // A new request is sent on every show, so reopening the dialog reloads the data rather
        // than reusing it.
        mRoadRequest3.queryRoadInfo(mRoadId, new OnResponseListener<RoadBlurbWrapper>() {
            @Override
            public void onResponse(int action, RoadBlurbWrapper data, List<RoadBlurbWrapper> list, String msg, String url, int total) {
                if(action == SUCCESS) {
                    // All displayed fields come from the wrapper's getRet object.
                    RoadBlurb roadBlurb = data.getRet();
                    Glide.with(mContext).load(roadBlurb.getGroupHead()).into(mLogoImage);
                    // Unit suffixes are appended: a count of 12 and a level of 3 show as "12人" and
                    // "3级".
                    mNumberView.setText(roadBlurb.getGroupCount() + "人");
                    mLevelView.setText(roadBlurb.getGroupLevel() + "级");
                    mContentView.setText(roadBlurb.getGroupBlurb());
                }
            }
        });
    }
}
