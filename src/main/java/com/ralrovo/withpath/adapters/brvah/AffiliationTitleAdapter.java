/*
 * Shows category titles as tabs. Unselected tabs use a grey background with muted text; the item
 * whose isSelect flag is true gets yellow text on white.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoadClassify;

import java.util.List;

public class AffiliationTitleAdapter extends BaseQuickAdapter<RoadClassify, BaseViewHolder> {

    public AffiliationTitleAdapter(int layoutResId, @Nullable List<RoadClassify> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoadClassify item) {
        TextView title = (TextView) helper.getView(R.id.title);
        title.setText(item.getName());
        // Default colours are set on every bind, so a recycled view that showed the selected style
        // goes back to normal.
        title.setTextColor(ContextCompat.getColor(mContext, R.color.black_2_support_text));
        title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_5_bg_or_border_or_line));
        if (item.isSelect()) {
            title.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
            title.setBackgroundColor(Color.WHITE);
        }

    }

    /**
     * Only clears the flags and does not notify, so rows redraw only when the caller refreshes the
     * adapter.
     */
    public void setAllUnSelect() {
        for (RoadClassify item : mData) {
            item.setSelect(false);
        }
    }

    /**
     * The position must be inside mData or get throws. setNewData is passed the same list and
     * redraws every row, so the old selection loses its style.
     */
    public void setOnlySelect(int position) {
        setAllUnSelect();
        mData.get(position).setSelect(true);
        setNewData(mData);
    }
}
