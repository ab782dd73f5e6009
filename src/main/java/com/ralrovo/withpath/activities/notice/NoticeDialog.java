/*
 * Bottom-anchored dialog that lists announcements. init wires up the views and a NoticeAdapter
 * over dialogList, then refreshNotice fetches the list and refills that same list in place before
 * notifying the adapter. Tapping tv_null or tv_cancel dismisses the dialog.
 */
package com.ralrovo.withpath.activities.notice;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.NoticeAdapter;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvNull;
    private RecyclerView rlDialog;
    private TextView tvCancel;

    private NoticeAdapter noticeAdapter;

    LookRequest mLookRequest3 = new LookRequest();

    public NoticeDialog(Context context) {
        super(context);

        // init builds the adapter and the layout manager from mContext.
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Shared with NoticeAdapter by reference, so it is cleared and refilled rather than replaced.
     */
    List<Look> dialogList = new ArrayList<>();

    @Override
    public void init() {
        super.init();

        tvNull = mView.findViewById(R.id.tv_null);
        rlDialog = mView.findViewById(R.id.rl_dialog);
        tvCancel = mView.findViewById(R.id.tv_cancel);

        tvNull.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        noticeAdapter = new NoticeAdapter(mContext,dialogList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rlDialog.setLayoutManager(linearLayoutManager);

        rlDialog.setAdapter(noticeAdapter);

        refreshNotice();

    }

    private void refreshNotice() {

        // Only code 3 updates the list; any other code leaves the earlier rows in place.
        mLookRequest3.queryAllAnnouncement(1,6,null, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int code, LookWrapper obj, List<LookWrapper> list, String msg, String clientTag, int page) {

                if (code != SUCCESS) {
                    return;
                }
                // The list is cleared before the validity check and the adapter is notified
                // afterwards, so a response with no usable list empties the dialog.
                dialogList.clear();

                List<Look> looks = obj.getRet();
                if (ListHelper.isValidCollection(looks)) {

                    dialogList.addAll(looks);
                }

                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getWidth() {
        return MeasureHelper.getSpecifiedDistance(1.0f);
    }

    @Override
    public int getHeight() {
        // Full screen height; the factor of 1 leaves it unscaled.
        return MeasureHelper.getScreenHeight()*1;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_null:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
