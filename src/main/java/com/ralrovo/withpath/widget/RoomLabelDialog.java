/*
 * Shows a top-anchored dialog that loads a room's labels from the server, using the id given to
 * the constructor, and lays them out as tappable tags in a flow layout. init starts that query and
 * wires the submit button. Until a SUCCESS response arrives the adapter stays null, so submit can
 * only show the warning toast. Tapping a tag makes it the single checked label, writes its name
 * into the label text view and may open the label area screen. submit then hands the checked label
 * and the text view's current text to the OnSubmitListener.
 */
package com.ralrovo.withpath.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im2.RoomChatActivity;
import com.ralrovo.withpath.activities.room.LabelAreaActivity;
import com.ralrovo.withpath.data.RoomLabel;
import com.ralrovo.withpath.data.RoomLabelWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RoomLabelDialog extends BaseDialog
{
    LabelTagAdapter mLabelTagAdapter;
    RoadRequest mRoadRequest3 = new RoadRequest();
    OnSubmitListener mOnSubmitListener;
    String mRoadId;

    TagFlowLayout mTagFlowLayout;
    TextView mSubmitView,mLabelView;

    public RoomLabelDialog(Context context,String roadId) {
        super(context, R.style.TopDialogStyle);
        mRoadId = roadId;
    }

    @Override
    public void init()
    {
        super.init();
        mTagFlowLayout = findViewById(R.id.tagLayout);
        mSubmitView = findViewById(R.id.submit);
        mLabelView = findViewById(R.id.label);
        mRoadRequest3.queryRoomLableByBelongId(mRoadId, new OnResponseListener<RoomLabelWrapper>() {
            @Override
            public void onResponse(int code, RoomLabelWrapper data1, List<RoomLabelWrapper> datas, String msg, String date, int total) {
                if(code==SUCCESS)
                {
                    // The adapter keeps the returned list itself, so selection state lives on
                    // these RoomLabel objects and getSelectLabel reads it back from them.
                    mLabelTagAdapter = new LabelTagAdapter(data1.getRet());
                    mTagFlowLayout.setAdapter(mLabelTagAdapter);
                }
            }
        });
        mSubmitView.setOnClickListener(v -> submit());
    }

    public void submit()
    {
        // Falls through to the toast when labels have not loaded, nothing is checked or no
        // listener is set; only when all three hold does it return early.
        if(mLabelTagAdapter!=null)
        {
            RoomLabel label = mLabelTagAdapter.getSelectLabel();
            if(label!=null)
            {
                if(mOnSubmitListener!=null)
                {
                    mOnSubmitListener.onSubmit(label,mLabelView.getText().toString());
                    return;
                }
            }
        }
        ToastHelper.showToast("请先选择房间谈资");
    }

    public interface OnSubmitListener {
        void onSubmit(RoomLabel label,String labelText);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    /**
     * Keeps a single selection. A tap on the label that is already checked does nothing. Otherwise
     * every label is cleared, the tapped one is checked and the tags are redrawn. It relies on
     * mLabelTagAdapter, which exists once any tag has been shown.
     */
    public void notifyTagAdapter(List<RoomLabel> labels,RoomLabel label){
        if(!label.isCheck())
        {
            for (RoomLabel item: labels) {
                item.setCheck(false);
            }
            label.setCheck(true);
            mLabelTagAdapter.notifyDataChanged();
        }
    }

    /**
     * Appends to whatever the label view shows, so calls pile up: with "Food" shown,
     * setLabel("Noodles") gives "Food-Noodles", and a second call adds another suffix.
     */
    public void setLabel(String label) {
        String currentLabel = mLabelView.getText().toString();
        mLabelView.setText(currentLabel+"-"+label);
    }

    public class LabelTagAdapter extends TagAdapter<RoomLabel> {
        List<RoomLabel> mLabels;
        public LabelTagAdapter(List<RoomLabel> datas) {
            super(datas);
            mLabels = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, RoomLabel label) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_label, parent, false);
            TextView menuView = view.findViewById(R.id.menu);
            menuView.setText(label.getName());
            // Checked tags get the selected state and the text_important color and all others are
            // white, so notifyDataChanged redraws them purely from RoomLabel.isCheck.
            menuView.setSelected(label.isCheck());
            if(label.isCheck())
            {
                menuView.setTextColor(ContextCompat.getColor(mContext,R.color.text_important));
            }else{
                menuView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 labels open the label area screen when shown inside a room chat
                    if(label.getType()==1&&mContext instanceof RoomChatActivity)
                    {
                        LabelAreaActivity.launch((Activity) mContext,label,508);
                    }
                    // The name is written before the selection update, so it replaces any suffix
                    // added by setLabel even when the tapped tag was already checked.
                    mLabelView.setText(label.getName());
                    notifyTagAdapter(mLabels,label);
                }
            });
            return view;
        }

        /**
         * Returns the first checked label in list order, or null when none is checked.
         */
        public RoomLabel getSelectLabel() {
            for (RoomLabel label: mLabels) {
                if(label.isCheck())
                {
                    return label;
                }
            }
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_room_label;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getY() {
        // Offsets the dialog 80dp down from the top edge chosen by getGravity, converted to pixels
        // for the current density.
        return MeasureHelper.dip2px(80);
    }
}
