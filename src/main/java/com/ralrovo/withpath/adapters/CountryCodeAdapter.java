/*
 * Lists country dialing codes as letter headers (type 0) and entries (type 1), with the view type
 * taken from each CountryCode's getType. Headers reuse FriendAdapter.LetterHolder with the friend
 * letter layout. Entries show the Chinese name, English name and code. A tap on an entry reports
 * its position and Chinese name to the listener set through setOnSelectLabelListener.
 * getLetterPosition maps an index letter to its header row.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.CountryCode;

import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CountryCode> mCodeList;
    Context mContext;
    /**
     * Created once from the context in the constructor and reused for every row.
     */
    LayoutInflater mLayoutInflater;
    /**
     * Stays null until setOnSelectLabelListener is called, and taps on entries are ignored until
     * then.
     */
    OnSelectLabelListener mOnSelectLabelListener;

    public CountryCodeAdapter(List<CountryCode> list, Context context) {
        mCodeList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        return mCodeList.get(position).getType();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 gives a letter header and type 1 gives an entry row.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.item_friend_letter, parent, false);
            return new FriendAdapter.LetterHolder(view);
        } else if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.item_country_code_content, parent, false);
            return new ContentHolder(view);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final CountryCode countryCode = mCodeList.get(position);

        // Header rows show only their letter, and no click listener is attached to them.
        if (holder instanceof FriendAdapter.LetterHolder) {
            ((FriendAdapter.LetterHolder) holder).mLetterView.setText(countryCode.getLetter());
        } else if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).mChineseView.setText(countryCode.getChinese());
            ((ContentHolder) holder).mEnglishView.setText(countryCode.getEnglish());
            ((ContentHolder) holder).mCodeView.setText(countryCode.getCode());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectLabelListener != null) {
                        // Reports the position and country captured at bind time.
                        mOnSelectLabelListener.onSelectLabel(position, countryCode.getChinese());
                    }
                }
            });
        }

    }

    public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
        mOnSelectLabelListener = onSelectLabelListener;
    }


    @Override
    public int getItemCount() {
        // No null check is made here, so the adapter needs a non-null list.
        return mCodeList.size();
    }


    /**
     * Returns the index of the first header row whose letter equals the one given, or -1 when
     * there is none. Header letters must be non-null, because equals is called on them.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mCodeList.size(); i++) {
            int type = mCodeList.get(i).getType();
            String letter1 = mCodeList.get(i).getLetter();
            if (type == 0 && letter1.equals(letter)) {
                return i;
            }
        }
        return -1;
    }




    
    /**
     * Holds the three text views of an entry row, looked up once when the holder is created.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {

        TextView mChineseView;
        TextView mEnglishView;
        TextView mCodeView;

        public ContentHolder(View itemView) {
            super(itemView);
            mChineseView = itemView.findViewById(R.id.chinese);
            mEnglishView = itemView.findViewById(R.id.english);
            mCodeView = itemView.findViewById(R.id.code);
        }
    }
}
