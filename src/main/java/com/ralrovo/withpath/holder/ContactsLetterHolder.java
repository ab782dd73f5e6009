/*
 * Holds the letter header row of a contact list; onBind sets the letter only for ContactsExtra
 * data and leaves the recycled text unchanged for any other type.
 */
package com.ralrovo.withpath.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.ContactsExtra;

public class ContactsLetterHolder<T> extends RecyclerView.ViewHolder{
    TextView mLetterView;
    Context mContext;

    public ContactsLetterHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        mLetterView = (TextView) itemView.findViewById(R.id.letter);
    }

    public void onBind(T data) {
        if (data instanceof ContactsExtra) {
            mLetterView.setText(((ContactsExtra) data).getLetter());
        }
    }
}
