/*
 * Fills a grid of chat menu entries, each an icon and a label, from one of three fixed UserMenu
 * lists picked by a type code at construction. Taps are reported to an optional listener by the
 * entry's drawable id. The listener therefore tells entries apart by their icon resource rather
 * than by position.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.UserMenu;

import java.util.ArrayList;

public class ChatMenuMoreAdapter extends RecyclerView.Adapter<ChatMenuMoreAdapter.ChatMenuMoreHolder> {
    /**
     * Default list; it stays in place for any type other than 0, 1 or 2, since the constructor
     * only replaces it in those cases.
     */
    ArrayList<UserMenu> mMenuArrayList = UserMenu.getChatMoreMenu();
    Context mContext;
    int mType = 0;
    public ChatMenuMoreAdapter(Context context,int type) {
        mContext = context;
        mType = type;
        if (mType == 0) {
            mMenuArrayList = UserMenu.getChatMoreMenu();
        } else if (mType == 1) {
            mMenuArrayList = UserMenu.getRoomChatMenu();
        } else if (mType == 2) {
            mMenuArrayList = UserMenu.getPrivateGroupMenu();
        }

    }

    /**
     * Same as passing type 0, which gives the getChatMoreMenu list.
     */
    public ChatMenuMoreAdapter(Context context) {
        this(context,0);
    }

    @NonNull
    @Override
    public ChatMenuMoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_menu_more, parent,
                false);
        return new ChatMenuMoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMenuMoreHolder holder, int position) {
        final UserMenu menu = mMenuArrayList.get(position);

        holder.mImageView.setImageResource(menu.getDrawableId());
        holder.mTextView.setText(menu.getText());
        // The drawable id doubles as the action key handed to the listener, so each entry meant to
        // act differently needs its own icon.
        final int type = menu.getDrawableId();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mOnClickChatMoreMenuListener != null) {
                    mOnClickChatMoreMenuListener.onClickChatMoreMenu(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuArrayList.size();
    }

    public class ChatMenuMoreHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;

        public ChatMenuMoreHolder(@NonNull View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.tip);
            mTextView = (TextView) itemView.findViewById(R.id.content);

        }
    }

    /**
     * Returns the list this adapter draws from itself, not a copy.
     */
    public ArrayList<UserMenu> getMenuArrayList() {
        return mMenuArrayList;
    }

    /**
     * Receives the drawable id of the tapped entry.
     */
    public interface OnClickChatMoreMenuListener {
        void onClickChatMoreMenu(int type);
    }

    public void setOnClickChatMoreMenuListener(OnClickChatMoreMenuListener onClickChatMoreMenuListener) {
        mOnClickChatMoreMenuListener = onClickChatMoreMenuListener;
    }

    OnClickChatMoreMenuListener mOnClickChatMoreMenuListener;
}
