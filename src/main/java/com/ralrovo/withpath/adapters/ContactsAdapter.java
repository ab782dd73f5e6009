/*
 * Shows an address-book contact list in which items of type 0 are letter headers and items of type
 * 1 are contacts, with each row's view type taken from ContactsExtra.getType. A contact row gets a
 * circular avatar loaded by Glide, the contact name and a nickname line. Its action button is
 * styled from the contact's register flag and from the relationship cached by FriendPersistHelper.
 * Tapping the button either follows or unfollows through FriendPersistHelper.followOrCancel and
 * then refreshes the row, or, for an unregistered contact, opens a dialog and sends an invite
 * through UserRequest. getLetterPosition lets a caller jump to a letter header.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.AddressBook;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.ContactsExtra;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.holder.ContactsLetterHolder;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    /**
     * The caller's list is held by reference, so changes the caller makes only show after a notify
     * call on this adapter.
     */
    List<ContactsExtra> mList;

    /**
     * Crops avatars to a circle and shows the no-avatar drawable while an image loads.
     */
    RequestOptions mCircleOptions = RequestOptions.circleCropTransform().apply(RequestOptions.placeholderOf(R.drawable.list_im_nohand));

    /**
     * One request object is reused for every invite sent from this adapter.
     */
    UserRequest mUserRequest4 = new UserRequest();


    public ContactsAdapter(Context context, List<ContactsExtra> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public int getItemViewType(int position) {
        // The item's own type field is the view type: 0 for a letter header and 1 for a contact,
        // matching the branches in onCreateViewHolder.
        return mList.get(position).getType();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 uses the shared letter layout with ContactsLetterHolder, and type 1 uses the
        // stranger row layout with ContactsContentHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_letter, parent, false);
            return new ContactsLetterHolder<>(view, mContext);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_stranger, parent, false);
            return new ContactsContentHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ContactsExtra contactsExtra = mList.get(position);
        // Header rows hand the whole binding to ContactsLetterHolder.onBind, and only contact rows
        // are filled in here.
        if (holder instanceof ContactsLetterHolder) {
            ((ContactsLetterHolder) holder).onBind(contactsExtra);
        } else if (holder instanceof ContactsContentHolder) {

            final AddressBook addressBook = contactsExtra.getAddressBook();
            String headImage = addressBook.getHead();
            // TextUtils.isEmpty is true for both null and "", so a contact with no head image
            // falls back to a fixed default avatar and Glide always gets a source.
            if (TextUtils.isEmpty(headImage)) {
                headImage = "https://images.app.example/list_im_nohand@2x.png";
            }

            Glide.with(mContext).load(headImage).apply(mCircleOptions).into(((ContactsContentHolder) holder).mHeadImage);
            ((ContactsContentHolder) holder).mNameView.setText(addressBook.getContactName());

            String nickName = addressBook.getNickName();
            // The nickname label prefix is always shown, and the nickname is appended only when
            // one exists.
            if (TextUtils.isEmpty(nickName)) {
                ((ContactsContentHolder) holder).mSignView.setText("伴路昵称：");
            } else {
                ((ContactsContentHolder) holder).mSignView.setText("伴路昵称：" + nickName);
            }


            final String fid = addressBook.getId();
            // The relationship comes from the local friend cache keyed by the contact's id, so it
            // reflects the state cached when the row is bound.
            final int relationship = FriendPersistHelper.getRelationship(fid);
            final int isRegister = addressBook.getIsRegister();

            ((ContactsContentHolder) holder).mFollowView.setVisibility(View.VISIBLE);
            ((ContactsContentHolder) holder).mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ((ContactsContentHolder) holder).mFollowView.setBackgroundResource(R.drawable.shape_yellow_round);
            ((ContactsContentHolder) holder).mFollowView.setText("跟随");

            // The lines above reset the button to the visible yellow follow style on every bind,
            // because recycled holders would otherwise keep another row's hidden or followed look.
            // A registered contact with relationship 1 or 2 then gets the outlined followed style,
            // relationship 3 hides the button, and any other value keeps follow. An unregistered
            // contact gets the blue invite style.
            if (isRegister == 1) {
                if (relationship == 1 || relationship == 2) {
                    ((ContactsContentHolder) holder).mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
                    ((ContactsContentHolder) holder).mFollowView.setBackgroundResource(R.drawable.shape_yellow_round_line);
                    ((ContactsContentHolder) holder).mFollowView.setText("已跟随");
                } else if (relationship == 3) {
                    ((ContactsContentHolder) holder).mFollowView.setVisibility(View.GONE);
                }
            } else {
                ((ContactsContentHolder) holder).mFollowView.setText("邀请");
                ((ContactsContentHolder) holder).mFollowView.setBackgroundResource(R.drawable.shape_blue_round);
                ((ContactsContentHolder) holder).mFollowView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            ((ContactsContentHolder) holder).mFollowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the flag, id, relationship and position captured at bind
                    // time, not values read when the tap happens.
                    if (isRegister == 1) {
                        follow(fid, relationship, position);
                    } else {
                        invite(addressBook);
                    }
                }
            });

        }

    }

    /**
     * Hands the current relationship to followOrCancel, which chooses between following and
     * cancelling. The callback rebinds the row at the captured position so onBindViewHolder reads
     * the updated relationship from the cache, and on failure it shows the returned error text as
     * a toast.
     */
    public void follow(String fid, final int relation, final int position) {

        FriendPersistHelper.followOrCancel(fid, relation, new FriendPersistHelper.OnUpdateFriendPersistListener() {

            @Override
            public void onUpdateCache(boolean isSuccess, String err, int relationship) {
                notifyItemChanged(position);
                if (isSuccess) {
                    notifyItemChanged(position);
                } else {
                    ToastHelper.showToast(err);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A list that ListHelper rejects as invalid is shown as zero rows.
        if (ListHelper.isValidList(mList)) {
            return mList.size();
        }
        return 0;
    }


    /**
     * 邀请入驻短信
     */

    public void invite(final AddressBook addressBook) {

        AppConfig.sUserData.getCreditLevel();
        String content = "邀请朋友时是否发送您的邀请码?\n";
        // The confirm button sends the invite with the invite-code flag set to 1 and the cancel
        // button sends it with 0, and both use the contact's phone number.
        DialogHelper.showDialog(mContext, -1, "提示", content, true, "是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadInvite(addressBook.getTelphone(), 1);
            }
        }, "否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadInvite(addressBook.getTelphone(), 0);
            }
        });
    }


    /**
     * 发短信
     */

    public void loadInvite(String telephone, int hasInviteCode) {

        // The number is always sent with the fixed "0086" prefix.
        mUserRequest4.inviteByCode("0086", telephone, hasInviteCode, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int push, BaseData2 data, List<BaseData2> list, String title, String msg, int tag) {
                // Only the SUCCESS case shows a toast, so any other outcome of the invite request
                // passes without feedback.
                switch (push) {
                    // 邀请成功
                    case SUCCESS:
                        ToastHelper.showToast("短信发送成功");
                        break;
                }
            }
        });
    }



    /**
     * Looks up the four views of a contact row once when the holder is created, so binding does
     * not search the view tree again.
     */
    public class ContactsContentHolder extends RecyclerView.ViewHolder {

        ImageView mHeadImage;
        TextView mNameView;
        TextView mSignView;
        TextView mFollowView;


        public ContactsContentHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mNameView = itemView.findViewById(R.id.name);
            mSignView = itemView.findViewById(R.id.signature);
            mFollowView = itemView.findViewById(R.id.followBtn);
        }
    }


    /**
     * Scans the rows from the top and returns the index of the first header whose letter equals
     * the one given, or -1 when there is none. For rows [header "A", contact, header "B"], "B"
     * gives 2. Every header row must carry a non-null letter, because equals is called on it.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            int type = mList.get(i).getType();
            String letter1 = mList.get(i).getLetter();
            if (type == 0 && letter1.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

}
