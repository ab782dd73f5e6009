/*
 * Lists place search results with a marker on the selected entry. clickItem clears every entry and
 * selects the clicked one, convert shows the marker from that flag, and getSelectPoiInfo returns
 * the wrapped place of the first selected entry, or null if none is selected.
 */
package com.ralrovo.withpath.adapters;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.MyPoiInfo;

import java.util.List;

public class SearchAreaAdapter extends BaseQuickAdapter<MyPoiInfo, BaseViewHolder> {

    List<MyPoiInfo> mPoiInfoList;

    public SearchAreaAdapter(int layoutResId, @Nullable List<MyPoiInfo> data) {
        super(layoutResId, data);
        mPoiInfoList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPoiInfo item) {
        helper.setVisible(R.id.tip, item.isSelect());
        helper.setText(R.id.name, item.getPoiInfo().getName());
        helper.setText(R.id.subName, item.getPoiInfo().getAddress());

    }

    public void clickItem(MyPoiInfo poiInfo) {
        // Clicking the entry that is already selected keeps it selected, so a tap cannot clear the
        // selection.
        if (!poiInfo.isSelect()) {
            setAllUnSelect();
            poiInfo.setSelect(true);
        }

        notifyDataSetChanged();
    }

    public void setAllUnSelect() {
        for (MyPoiInfo poiInfo : mPoiInfoList) {
            poiInfo.setSelect(false);
        }
    }

    public PoiInfo getSelectPoiInfo() {
        for (MyPoiInfo poiInfo : mPoiInfoList) {
            if (poiInfo.isSelect()) {
                return poiInfo.getPoiInfo();
            }
        }

        return null;
    }
}
