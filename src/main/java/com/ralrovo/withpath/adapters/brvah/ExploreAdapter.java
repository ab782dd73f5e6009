/*
 * Shows the discovery menu from the fixed list built by ExploreData.getDatas. It turns red-dot
 * tips on or off for single entries chosen by their index.
 */
package com.ralrovo.withpath.adapters.brvah;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;

import java.util.List;

/**
 * 发现页面菜单
 */
public class ExploreAdapter extends BaseQuickAdapter<ExploreData, BaseViewHolder> {
    /**
     * Field initialisers run after super returns, so this list already exists when the constructor
     * assigns it.
     */
    List<ExploreData> mDataList = ExploreData.getDatas();

    public ExploreAdapter(int layoutResId) {
        super(layoutResId);
        // Makes the displayed data the same list as mDataList, so changes made through mDataList
        // are changes to the shown items.
        mData = mDataList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExploreData item) {
        helper.setText(R.id.menu, item.getMenu());
        helper.setImageResource(R.id.logo, item.getDrawableId());
        helper.setVisible(R.id.tip, item.getShowTip() > 0);
    }

    public void notifyChangeData(int position, ExploreData exploreData) {
        // setData replaces the item at that position and refreshes that row.
        setData(position, exploreData);
    }

    /**
     * 更新服务的是否显示小红点
     */
    public void notifySever(int isAdd) {
        // Index 6 is "引路人" in getDatas order, and index 1 below is "通知". Reordering getDatas
        // changes which entry these methods mark.
        ExploreData serverItem = mDataList.get(6);
        // convert shows the dot only when the value is greater than 0, so passing 0 hides it.
        serverItem.setShowTip(isAdd);
        notifyChangeData(6, serverItem);
    }

    public void notifyMessage(int isAdd) {
        ExploreData serverItem = mDataList.get(1);
        serverItem.setShowTip(isAdd);
        notifyChangeData(1, serverItem);
    }
}
