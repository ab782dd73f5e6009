/*
 * Shows a full-width popup at the top with a five-column grid of circular menu entries built from
 * LookTabHelper2's affiliation roads. The constructor converts each LookTab into a DefaultMenu:
 * its title becomes the label, its head becomes the URL and its location_invitations becomes the
 * group id. init() binds that list to a DefaultCircleMenuAdapter in AFFILIATION mode. show()
 * refreshes the adapter so that contents replaced through setDefaultMenus appear.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.DefaultCircleMenuAdapter;
import com.ralrovo.withpath.data.extra.DefaultMenu;
import com.ralrovo.withpath.data.extra.LookTab;
import com.ralrovo.withpath.helper.LookTabHelper2;

import java.util.ArrayList;
import java.util.List;

public class AffiliationLookTabDialog extends BaseDialog {
    DefaultCircleMenuAdapter mMenuAdapter;
    RecyclerView mRecyclerView;
    /**
     * This one list object is shared with the adapter, so it is only ever changed in place, never
     * reassigned.
     */
    List<DefaultMenu> mDefaultMenus = new ArrayList<>();
    DefaultCircleMenuAdapter.OnSelectCircleMenuListener mOnSelectCircleMenuListener;

    public AffiliationLookTabDialog(Context context) {
        super(context, R.style.TopDialogStyle);
        mDefaultMenus.clear();
        List<LookTab> affiliationRoads = LookTabHelper2.getInstance().getAffiliationRoads();
        for (LookTab road : affiliationRoads) {
            DefaultMenu defaultMenu = new DefaultMenu(road.getTitle(), false);
            defaultMenu.setUrl(road.getHead());
            defaultMenu.setGroupId(road.getLocation_invitations());
            mDefaultMenus.add(defaultMenu);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_affiliation_look_tab;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void init() {
        super.init();
        mRecyclerView = mView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // The adapter receives mDefaultMenus itself rather than a copy, which is why
        // setDefaultMenus clears and refills it instead of assigning a new list.
        mMenuAdapter = new DefaultCircleMenuAdapter(mContext, mDefaultMenus, DefaultCircleMenuAdapter.AFFILIATION);
        mRecyclerView.setAdapter(mMenuAdapter);
        // The listener is passed on only if it was set before init() ran; setting it later does
        // not reach the adapter.
        if (mOnSelectCircleMenuListener != null) {
            mMenuAdapter.setOnSelectCircleMenuListener(mOnSelectCircleMenuListener);
        }
    }

    /**
     * Replaces the contents in place; the grid shows them on the next show().
     */
    public void setDefaultMenus(List<DefaultMenu> defaultMenus) {
        mDefaultMenus.clear();
        mDefaultMenus.addAll(defaultMenus);
    }

    public void setOnSelectCircleMenuListener(DefaultCircleMenuAdapter.OnSelectCircleMenuListener onSelectCircleMenuListener) {
        mOnSelectCircleMenuListener = onSelectCircleMenuListener;
    }

    @Override
    public int getY() {
        return MeasureHelper.dip2px(84.0F);
    }

    @Override
    public void show() {
        // Relies on mMenuAdapter existing by the time super.show() returns, that is, on init()
        // having run.
        super.show();
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public int getAnimation() {
        return R.style.AnimY;
    }
}
