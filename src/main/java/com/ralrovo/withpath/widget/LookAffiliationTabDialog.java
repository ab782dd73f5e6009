/*
 * A dialog anchored to the top of the screen that shows a five-column grid of circle menu entries,
 * one per BelongRoad. The constructor turns each road into a DefaultMenu that carries the road's
 * name, its head image URL and its id as the group id. setDefaultMenus can replace that list
 * later. The selection listener reaches the adapter only if it is set before init runs. show
 * refreshes the adapter each time.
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
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.extra.DefaultMenu;

import java.util.ArrayList;
import java.util.List;

public class LookAffiliationTabDialog extends BaseDialog {

    RecyclerView mRecyclerView;
    DefaultCircleMenuAdapter mMenuAdapter;
    /**
     * Refilled in place by the constructor and setDefaultMenus; the field itself is never
     * reassigned.
     */
    List<DefaultMenu> mDefaultMenus = new ArrayList<>();
    DefaultCircleMenuAdapter.OnSelectCircleMenuListener mOnSelectCircleMenuListener;

    public LookAffiliationTabDialog(Context context, List<BelongRoad> roads) {
        super(context,R.style.TopDialogStyle);
        mDefaultMenus.clear();
        // An empty roads list gives an empty grid. A null list throws here, because for-each
        // dereferences it.
        for(BelongRoad road : roads){
            DefaultMenu model = new DefaultMenu(road.getName(),false);
            model.setUrl(road.getHead());
            model.setGroupId(road.getId());
            mDefaultMenus.add(model);
        }
    }

    @Override
    public void init() {
        super.init();
        mRecyclerView = mView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mMenuAdapter = new DefaultCircleMenuAdapter(mContext, mDefaultMenus, DefaultCircleMenuAdapter.AFFILIATION);
        mRecyclerView.setAdapter(mMenuAdapter);
        // Only a listener set before init is passed on. One set later is stored but never given to
        // the adapter.
        if(mOnSelectCircleMenuListener != null){
            mMenuAdapter.setOnSelectCircleMenuListener(mOnSelectCircleMenuListener);
        }
    }

    public void setDefaultMenus(List<DefaultMenu> menuList){
        mDefaultMenus.clear();
        mDefaultMenus.addAll(menuList);
    }

    public void setOnSelectCircleMenuListener(DefaultCircleMenuAdapter.OnSelectCircleMenuListener listener) {
        mOnSelectCircleMenuListener = listener;
    }

    @Override
    public int getY() {
        // 84 dp converted to pixels for the current screen density.
        return MeasureHelper.dip2px(84);
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, so list changes made through setDefaultMenus between shows are
        // displayed.
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_affiliation_look_tab;
    }

    @Override
    public int getAnimation() {
        return R.style.AnimY;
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
}
