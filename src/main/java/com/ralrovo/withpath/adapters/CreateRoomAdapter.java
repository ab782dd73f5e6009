/*
 * Single-choice list of room labels drawn as checkboxes, where a label counts as selected when
 * getSelecteds returns 1. Each bind also drives the external TextView passed in the constructor.
 * It hides that view while tag still equals the initial room string, otherwise shows it, and sets
 * its text to the selected label's name. A tap clears every label's flag, sets the tapped one and
 * redraws all rows.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoomLabel;

import java.util.List;

public class CreateRoomAdapter extends RecyclerView.Adapter<CreateRoomAdapter.CreateRoomAdapterHolder> {


    private List<RoomLabel> mDatas;
    private TextView mtvTag;
    /**
     * After the first tap this is replaced with a different string, so from then on the external
     * view stays visible.
     */
    private String tag;

    Context mContext;

    public CreateRoomAdapter(List<RoomLabel> datas, Context context, TextView tvTag, String tag) {
        mDatas = datas;
        mContext = context;
        mtvTag = tvTag;
        this.tag = tag;
    }

    @NonNull
    @Override
    public CreateRoomAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_createroom, parent, false);
        return new CreateRoomAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreateRoomAdapterHolder holder, final int position) {
        int selecteds = mDatas.get(position).getSelecteds();
        // The checkbox is set explicitly in both cases, because recycled holders keep their
        // checked state.
        if (selecteds == 1) {
            holder.cbRoom.setChecked(true);
        } else {
            holder.cbRoom.setChecked(false);
        }
        // tag must be non-null here, because equals is called on it.
        if (tag.equals("房间")) {
            mtvTag.setVisibility(View.GONE);
        } else {
            mtvTag.setVisibility(View.VISIBLE);
        }
        // show the selected label's name
        for (int i = 0; i < mDatas.size(); i++) {
            // Every label is scanned on each bind. If several are flagged, the last one's name
            // wins; if none is, the text keeps its previous value.
            if (mDatas.get(i).getSelecteds() == 1) {
                String name = mDatas.get(i).getName();
                mtvTag.setText(name);

            }
        }

        //cb_room
        holder.cbRoom.setText(mDatas.get(position).getName());
        holder.cbRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps at most one label
                // selected.
                for (RoomLabel room : mDatas) {
                    room.setSelecteds(0);
                }
                mDatas.get(position).setSelecteds(1);
                notifyDataSetChanged();
                // This runs before the rows are rebound by the notify call, so the rebind already
                // sees the new tag and shows the external view.
                tag = "选房间";
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class CreateRoomAdapterHolder extends RecyclerView.ViewHolder {

        private CheckBox cbRoom;

        public CreateRoomAdapterHolder(View view) {
            super(view);
            cbRoom = view.findViewById(R.id.cb_room);
        }
    }
}
