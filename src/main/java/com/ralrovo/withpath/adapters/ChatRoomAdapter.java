/*
 * Lists chat rooms as a logo and a title. A tap either sends a room-entry command through
 * SocketCmdHelper or calls the OnSureListener given to setOnCreateRoomListener. Which one happens
 * depends on the room's type and status codes, read at bind time. A fast double-click guard stops
 * repeated taps from acting twice.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.interfaces.OnSureListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.helper.SocketCmdHelper;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatRoomHolder> {
    List<RoomWithName> mDefaultMenus;
    Context mContext;
    /**
     * One helper per adapter; every row's entry command goes through it.
     */
    SocketCmdHelper mSocketCmdHelper = new SocketCmdHelper();

    public ChatRoomAdapter(List<RoomWithName> defaultMenus,Context context) {
        mDefaultMenus = defaultMenus;
        mContext = context;
    }

    public void setOnCreateRoomListener(OnSureListener onCreateRoomListener) {
        mOnCreateRoomListener = onCreateRoomListener;
    }

    OnSureListener mOnCreateRoomListener;

    @NonNull
    @Override
    public ChatRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_enter, parent,
                false);
        return new ChatRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatRoomHolder holder, int position) {
        final RoomWithName room = mDefaultMenus.get(position);

        // The gray tag drawable shows while the logo loads, and the image is center-cropped to the
        // view.
        Glide.with(mContext).load(room.getUrl()).apply(RequestOptions.placeholderOf(R.drawable
                .tag_btn_gray)).apply(RequestOptions.centerCropTransform()).into
                (holder.mLogoImage);

        long count = room.getCount();
        String name = room.getName();
        // A non-empty label name takes precedence over the room's own name.
        if (!TextUtils.isEmpty(room.getLabelName())) {
            name = room.getLabelName();
        }

        // A positive count is appended in parentheses, e.g. name "Lobby" with count 12 gives
        // "Lobby(12人)"; zero or a negative count leaves the bare name.
        if (count > 0) {
            holder.mTitleView.setText(name + "(" + count +"人)");
        } else {
            holder.mTitleView.setText(name);
        }

        // Copied into finals so the click listener below can capture this room's values.
        final int type = room.getType();
        final int status = room.getStatus();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppConfigHelper.isFastDoubleClick()){
                    return;
                }

                // Type 0 enters the room directly and type 1003 always goes to the listener. Type
                // 1 goes to the listener when status is 0 and enters the room when status is 1.
                // Any other type or status does nothing.
                if (type == 0) {
                    mSocketCmdHelper.accessRoom(room.getId());
                } else if (type == 1003) {
                    if(mOnCreateRoomListener != null) {
                        mOnCreateRoomListener.onSure();
                    }
                } else if (type == 1) {
                    if (status == 0) {
                        if(mOnCreateRoomListener != null) {
                            mOnCreateRoomListener.onSure();
                        }
                    } else if (status == 1) {
                        mSocketCmdHelper.accessRoom(room.getId());
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDefaultMenus.size();
    }

    public class ChatRoomHolder extends RecyclerView.ViewHolder {
        ImageView mLogoImage;
        TextView mTitleView;

        public ChatRoomHolder(View itemView) {
            super(itemView);

            mLogoImage = (ImageView) itemView.findViewById(R.id.logo);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
