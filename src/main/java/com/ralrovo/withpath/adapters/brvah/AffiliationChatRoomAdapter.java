/*
 * Binds each BelongRoadGroup to a row that shows its group name. It registers the row's delete
 * view for child clicks, so taps on it reach the item-child-click listener set by whoever owns the
 * adapter.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BelongRoadGroup;
import com.ralrovo.withpath.request.AffiliationRequest;

import java.util.List;

public class AffiliationChatRoomAdapter extends BaseQuickAdapter<BelongRoadGroup, BaseViewHolder> {

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    public AffiliationChatRoomAdapter(int layoutResId, @Nullable List<BelongRoadGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BelongRoadGroup groupInfo) {
        helper.setText(R.id.title, groupInfo.getGroupName());
        // Registering here only forwards the click; the deletion itself is left to that listener.
        helper.addOnClickListener(R.id.delete);
    }


}
