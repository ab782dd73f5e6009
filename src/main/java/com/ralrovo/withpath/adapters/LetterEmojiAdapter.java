/*
 * Shows emoticon icons that Glide loads from each entity's icon URI; clicking one hands that
 * entity's content to PublishLetterActivity.setContent.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.looks.PublishLetterActivity;
import com.ralrovo.withpath.widget.chat.EmoticonEntity;

import java.util.ArrayList;

public class LetterEmojiAdapter extends RecyclerView.Adapter<LetterEmojiAdapter.LetterEmojiHolder> {

    ArrayList<EmoticonEntity> mEmoticonEntities;
    Context mContext;

    /**
     * The list reference is kept as given, and the context is also the click target, so it must be
     * a PublishLetterActivity for clicks to have any effect.
     */
    public LetterEmojiAdapter(ArrayList<EmoticonEntity> emoticonEntities, Context context) {
        this.mEmoticonEntities = emoticonEntities;
        this.mContext = context;
    }

    @NonNull
    @Override
    public LetterEmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_image, parent, false);

        return new LetterEmojiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LetterEmojiHolder holder, int position) {

        final EmoticonEntity entity = mEmoticonEntities.get(position);

        // Loading into the recycled ImageView replaces any Glide load still pending from the
        // previous entity.
        Glide.with(mContext).load(entity.getIconUri()).into(holder.mImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check turns the click into a no-op under any other context
                // instead of failing on the cast.
                if (mContext instanceof PublishLetterActivity) {
                    ((PublishLetterActivity) mContext).setContent(entity.getContent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Reports zero rows whenever ListHelper.isValidList rejects the list, so the list is not
        // read in that case.
        if (ListHelper.isValidList(mEmoticonEntities)) {
            return mEmoticonEntities.size();
        }
        return 0;
    }

    public class LetterEmojiHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public LetterEmojiHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.emojiImage);
        }
    }
}
