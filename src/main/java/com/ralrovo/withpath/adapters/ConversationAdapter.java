/*
 * Renders the chat conversation list, giving every IMConversation a ConversationHolder whatever
 * its chat type. Binding fills in content, time, unread badge, name and avatar. It also reads a
 * do-not-disturb flag from FriendPersistHelper for chat type 6, or from GroupPersistHelper for
 * types 4 and 5, and uses it to show the mute icon. A tap opens ChatActivity, GroupChatActivity or
 * LightActivity according to the chat type. A long press offers to delete the conversation or to
 * toggle its mute flag, and the disturb helpers update the cache before the row is refreshed. Type
 * 11 is a guide entry with its own avatar images and no long-press menu.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im.LightActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.persist.FriendPersist;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.data.persist.GroupPersist;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;
import com.ralrovo.withpath.helper.GlideSignature;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    /**
     * Held by reference; deleting a conversation removes it from this same list.
     */
    List<IMConversation> mIMConversationList;

    /**
     * Crops avatars to a circle and shows a gray circle while an image loads.
     */
    RequestOptions mCircleOptions = RequestOptions.circleCropTransform().apply(RequestOptions.placeholderOf(R.drawable.shape_gray_circle));

    public ConversationAdapter(List<IMConversation> messages, Context context) {
        mIMConversationList = messages;
        mContext = context;
    }


    @Override
    public int getItemViewType(int position) {
        IMConversation message = mIMConversationList.get(position);
        // The chat type doubles as the view type.
        return message.getChatType();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and return the same holder, so every chat type
        // shares one row look and all type-specific differences are handled in onBindViewHolder.
        if (viewType == 10 || viewType != 4 && viewType != 5 && viewType != 6 && viewType != 11) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, parent, false);
            return new ConversationHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, parent, false);
        return new ConversationHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final IMConversation imConversation = mIMConversationList.get(position);

        if (holder instanceof ConversationHolder) {
            // The content color is reset to normal on every bind, because a type 11 row with
            // status 5 turns it red and holders are recycled.
            final int chatType = imConversation.getChatType();
            ((ConversationHolder) holder).mContentView.setText(imConversation.getMsgContent());
            ((ConversationHolder) holder).mContentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
            ((ConversationHolder) holder).mTimeView.setText(DateHelper.formatDateToHours(imConversation.getTime()));
            final int unReadMsgNum = imConversation.getUnReadMsgNum();
            ((ConversationHolder) holder).mCountView.setVisibility(View.GONE);
            if (unReadMsgNum > 0) {
                ((ConversationHolder) holder).mCountView.setVisibility(View.VISIBLE);
                ((ConversationHolder) holder).mCountView.setText(TextHelper.getTipCount(unReadMsgNum));
            }

            ((ConversationHolder) holder).mNameView.setText(imConversation.getName());
            // The guide entry picks one of two fixed guide images depending on whether it has
            // unread messages, and passes a GlideSignature as the request signature.
            if (chatType == 11) {
                // 自动回复引导
                if (unReadMsgNum > 0) {
                    Glide.with(mContext).load("https://images.app.example/chat_im_guide_s@3x.png").apply(mCircleOptions).apply(RequestOptions.signatureOf(new GlideSignature())).into(((ConversationHolder) holder).mHeadImage);
                } else {
                    Glide.with(mContext).load("https://images.app.example/chat_im_guide_n@3x.png").apply(mCircleOptions).apply(RequestOptions.signatureOf(new GlideSignature())).into(((ConversationHolder) holder).mHeadImage);
                }
                // For the guide entry, status 5 turns the content text red.
                if (imConversation.getStatus() == 5) {
                    ((ConversationHolder) holder).mContentView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
            } else if (chatType == 6) {
                // 单聊
                Glide.with(mContext).load(imConversation.getHead()).apply(mCircleOptions).into(((ConversationHolder) holder).mHeadImage);
            } else {
                // Types other than 11 and 6 load the head image without mCircleOptions, so they
                // get neither the circle crop nor the placeholder.
                Glide.with(mContext).load(imConversation.getHead()).into(((ConversationHolder) holder).mHeadImage);
            }


            /**免打扰**/
            int disturb = 0;
            // The flag stays 0 when the type is neither single nor group chat, or when no cached
            // friend or group record is found.
            if (chatType == 6) {
                FriendPersist friendPersist = FriendPersistHelper.findFriendCache(imConversation.getWho());
                if (friendPersist != null) {
                    disturb = friendPersist.getDisturb();
                }
            } else if (chatType == 5 ||
                    chatType == 4) {
                GroupPersist groupPersist = GroupPersistHelper.findGroupPersist(imConversation.getWho());
                if (groupPersist != null) {
                    disturb = groupPersist.getGroupDisturb();
                }
            }


            // 0 hides the mute icon and 1 shows it; any other value leaves the visibility from the
            // previous bind.
            if (disturb == 0) {
                ((ConversationHolder) holder).mSilenceImage.setVisibility(View.GONE);
            } else if (disturb == 1) {
                ((ConversationHolder) holder).mSilenceImage.setVisibility(View.VISIBLE);
            }


            // Copied into a final local so the anonymous listeners below can read it.
            final int finalDisturb = disturb;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 6 opens a single chat, type 11 opens the guide screen, and types 4 and
                    // 5 open a group chat with the type passed on; any other type ignores the tap.
                    if (chatType == 6) {
                        ChatActivity.launch(imConversation.getWho(), 6, ChatActivity.class);
                    } else if (chatType == 11) {
                        LightActivity.launch(mContext);
                    } else if (chatType == 5 ||
                            chatType == 4) {
                        GroupChatActivity.launch(imConversation.getWho(), chatType, GroupChatActivity.class);
                    }
                }
            });


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The guide entry only shows a toast. Returning true consumes the long press,
                    // so no normal click follows it.
                    if (chatType == 11) {
                        ToastHelper.showToast("您按的是不是太久了~");
                        return true;
                    } else {

                        String[] strings = new String[2];
                        strings[0] = "删除";

                        // The second menu label depends on the flag captured at bind time: 1
                        // offers to unmute and 0 offers to mute.
                        if (finalDisturb == 1) {
                            strings[1] = "取消屏蔽";
                        } else if (finalDisturb == 0) {
                            strings[1] = "屏蔽";
                        }

                        DialogHelper.showListDialog(mContext, "请操作", strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // A delete result greater than zero counts as success. Only
                                    // then is the row removed from the list, so the list and the
                                    // database stay in step.
                                    int delete = imConversation.delete();
                                    if (delete > 0) {
                                        mIMConversationList.remove(position);
                                        notifyItemRemoved(position);
                                        // Rebinding the rows from the removed index onward
                                        // refreshes the positions their listeners captured.
                                        // Removing index 2 of five rows shifts the former rows 3
                                        // and 4 to 2 and 3, and without this rebind their menus
                                        // would still act on the old indexes.
                                        notifyItemRangeChanged(position, mIMConversationList.size());
                                    }
                                } else if (which == 1) {
                                    //1禁止  0不禁止
                                    int disturb = finalDisturb == 1 ? 0 : (finalDisturb == 0 ? 1 : 0);

                                    // The new flag is 0 when the current one is 1 and 1 when it is
                                    // 0, and any other value becomes 0. It is then written through
                                    // the friend or group helper according to the chat type.
                                    if (chatType == 6) {
                                        disturbForFriend(disturb, imConversation.getWho(), position);
                                    } else if (chatType == 5 ||
                                            chatType == 4) {
                                        disturbForGroup(disturb, imConversation.getWho(), position);
                                    }
                                }
                            }
                        });
                        return true;
                    }
                }
            });
        }
    }


    /**
     * 屏蔽个人
     */

    public void disturbForFriend(int disturb, String who, final int position) {
        // The helper updates the cached friend flag. On success the row is rebound, so the mute
        // icon and the menu label read the new value; on failure a toast is shown.
        FriendPersistHelper.setFriendDisturb(disturb, who, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean b, String s, int i) {
                if (b) {
                    notifyItemChanged(position);
                } else {
                    ToastCompat.showToast("操作失败");
                }
            }
        });
    }



    /**
     * 屏蔽群聊
     */

    public void disturbForGroup(final int disturb, String who, final int position) {
        // The group listener only signals that the record changed, so this path always rebinds the
        // row and shows no failure message.
        GroupPersistHelper.setGroupDisturb(who, disturb, new GroupPersistHelper.OnChangeGroupStatusListener() {
            @Override
            public void onChangeGroup() {
                notifyItemChanged(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A list that ListHelper rejects as invalid is shown as zero rows.
        if (ListHelper.isValidList(mIMConversationList)) {
            return mIMConversationList.size();
        }
        return 0;
    }


    /**
     * Looks up the six views of a conversation row once when the holder is created, so binding
     * does not search the view tree again.
     */
    public class ConversationHolder extends RecyclerView.ViewHolder {

        ImageView mHeadImage;
        TextView mCountView;
        TextView mNameView;
        TextView mTimeView;
        TextView mContentView;
        ImageView mSilenceImage;


        public ConversationHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mCountView = itemView.findViewById(R.id.count);
            mNameView = itemView.findViewById(R.id.name);
            mTimeView = itemView.findViewById(R.id.time);
            mContentView = itemView.findViewById(R.id.content);
            mSilenceImage = itemView.findViewById(R.id.silenceTip);
        }
    }
}
