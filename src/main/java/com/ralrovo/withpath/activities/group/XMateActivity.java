/*
 * Shows a waiting screen while randomIntoGroup runs. initWidget styles the action bar, loads the
 * user's head image and an animated GIF, and sends the request. The only exit is the back-image
 * confirmation dialog, whose confirm calls cancelIntoRandomGroup and finishes, because
 * onBackPressed is empty. An EventMessage of type 13 also closes the screen, without sending a
 * cancel.
 */
package com.ralrovo.withpath.activities.group;

import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.util.List;

public class XMateActivity extends WithPathActivity {
    ImageView mHeadImage, mWaveImage;
    DefaultAlertDialog mDefaultAlertDialog;
    RoadRequest mRoadRequest = new RoadRequest();

    public static void launch() {
        // Launches from the application context, so no calling activity is needed.
        ActivityHelper.changeActivity(MyApplication.getContext(), null, XMateActivity.class);
    }

    @Override
    public void initWidget() {
        mHeadImage = findViewById(R.id.head);
        mWaveImage = findViewById(R.id.wave);
        mDefaultAlertDialog = new DefaultAlertDialog(this);
        mDefaultAlertDialog.setContent("是否确定退出匹配");
        mDefaultAlertDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                // The cancel is sent without a listener, and the screen finishes at once without
                // waiting for a reply. Returning false is what the dialog receives from this
                // handler.
                mRoadRequest.cancelIntoRandomGroup(null);
                finish();
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });

        setTitle("X路");
        getWindow().setStatusBarColor(0xff02091c);
        mActionBarLayout.mBackLayout.setBackgroundColor(0xff02091c);
        mActionBarLayout.setTitleColor(R.color.white);
        mActionBarLayout.setBackImage(R.drawable.ic_back_white);
        mActionBarLayout.hideLine();
        mActionBarLayout.mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDefaultAlertDialog.show();
            }
        });
        // Glide.with rejects a destroyed activity. When the activity is destroyed or no user data
        // is loaded, the images and the randomIntoGroup request are both skipped.
        if (isDestroyed() || AppConfig.sUserData == null) {
            return;
        }
        Glide.with(this).load(AppConfig.sUserData.getHead()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.circleCropTransform()).into(mHeadImage);
        Glide.with(this).asGif().load(R.drawable.mate_im).apply(RequestOptions.centerCropTransform()).into(mWaveImage);
        refreshRandom();
    }

    public void refreshRandom() {
        // The response is ignored; leaving on success depends on the type-13 event.
        mRoadRequest.randomIntoGroup(new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 data, List<BaseData2> datas, String msg, String response, int state) {

            }
        });
    }

    @Override
    public void onEventMessageMain(EventMessage eventMessage) {
        super.onEventMessageMain(eventMessage);
        if (eventMessage.getType() == EventMessage.X_ROAD_CLOSE) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x_mate;
    }

    /**
     * Empty on purpose so the system back key does nothing and leaving has to go through the
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
