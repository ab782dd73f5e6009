/*
 * A screen-wide menu dialog anchored to the bottom of the screen. It shows the home menu entries
 * in a four-column grid and routes each tap by its position. Positions 1, 3 and 5 launch screens,
 * and position 2 asks the server to put the user into a random group. Positions 0, 4 and any other
 * index only close the dialog. The cancel image also closes it.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.TabPopMenu.StayActivity;
import com.ralrovo.withpath.activities.looks.PublishLetterActivity;
import com.ralrovo.withpath.adapters.DefaultCircleMenuAdapter;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.List;

/**
 * Mark:已经废弃了
 */

@Deprecated
public class HomeMenuDialog extends BaseDialog implements View.OnClickListener{
    ImageView mCancelImage;
    RecyclerView mRecyclerView;
    DefaultCircleMenuAdapter mMenuAdapter;
    /**
     * Used only by randomAddGroup.
     */
    RoadRequest mRoadRequest3 = new RoadRequest();

    public HomeMenuDialog(Context context) {
        super(context,R.style.BottomDialogStyle);
    }

    @Override
    public void init() {
        super.init();
        mCancelImage = mView.findViewById(R.id.cancel);
        mRecyclerView = mView.findViewById(R.id.recycler);
        mCancelImage.setOnClickListener(this);
        // Four columns, so six entries fill one full row and two cells of a second row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mMenuAdapter = new DefaultCircleMenuAdapter(mContext, DefaultMenu.getHomeMenu(),DefaultCircleMenuAdapter.HOME_MENU);
        mRecyclerView.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnSelectCircleMenuListener(new DefaultCircleMenuAdapter.OnSelectCircleMenuListener() {
            @Override
            public void onSelectCircleMenu(int position, DefaultMenu model) {
                // The branches go by index in DefaultMenu.getHomeMenu(), so reordering that list
                // changes which action each entry runs.
                if (position == 0) {
                    // nothing to launch, the dialog just closes
                } else if (position == 1) {
                    StayActivity.launch(mContext);
                }else if(position == 2) {
                    // A repeat tap inside the fast-double-click window returns here, before
                    // dismiss. The dialog stays open and no second request is sent.
                    if (AppConfigHelper.isFastDoubleClick()) {
                        return;
                    }
                    // Only sends the request. Control then falls through to dismiss at once,
                    // without waiting for the response.
                    randomAddGroup();
                }else if(position == 3) {
                    RunActivity.launch(mContext);
                } else if (position == 4) {
                    // nothing to launch, the dialog just closes
                } else if(position == 5){
                    PublishLetterActivity.launch(mContext);
                }
                // Reached by every branch except the fast-double-click return.
                dismiss();
            }
        });
    }

    /**
     * On success this calls dismiss again. When it is reached from the tap handler, the dialog was
     * already dismissed right after the request was sent.
     */
    public void randomAddGroup() {
        mRoadRequest3.randomIntoGroup(new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int action, BaseData2 data, List<BaseData2> list, String msg, String url, int total) {
                if (action == SUCCESS) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_home_menu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom gravity, together with full screen width and wrapped height, shows the menu as a
     * strip along the bottom edge.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getScreenWidth();
    }
}
