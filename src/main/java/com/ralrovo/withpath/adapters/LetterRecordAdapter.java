/*
 * Lists recorded voice clips from FileBean items, showing each clip's duration, playing it on
 * click and, when enabled, deleting it. A single MediaPlayer made in the constructor is shared by
 * all rows and reset before each clip, and VoiceHelper tracks which position played last and
 * drives the playing animation. A row click stops the running animation, swaps in the animated
 * drawable and calls playVoice, whose completion or failure rebinds that row so it goes back to
 * the still icon.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MediaHelper;
import cn.ralrovo.helpers.TextHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.helper.VoiceHelper;

import java.io.IOException;
import java.util.List;

public class LetterRecordAdapter extends RecyclerView.Adapter<LetterRecordAdapter.LetterRecordHolder> implements MediaHelper.OnMediaPlayListener {

    Context mContext;
    List<FileBean> mFileBeans;
    //语音播放
    AnimationDrawable mAnimationDrawable;
    /**
     * mAnimalVoice is the animated drawable shown while a clip plays, and mDrawableVoice is the
     * still one that every bind restores.
     */
    int mAnimalVoice = R.drawable.animation_record;
    int mDrawableVoice = R.drawable.pc_animation_other0;
    VoiceHelper mVoiceHelper = new VoiceHelper();
    MediaPlayer mMediaPlayer;

    //是否显示删除按钮
    boolean isShowDeleteBtn = true;

    /**
     * The list reference is kept as given, so deletions made here also change the caller's list.
     */
    public LetterRecordAdapter(List<FileBean> fileBeans, Context context) {
        this.mFileBeans = fileBeans;
        this.mContext = context;

        mMediaPlayer = new MediaPlayer();
        mVoiceHelper.setDrawable(mDrawableVoice);
    }

    /**
     * Only changes the flag; rows already bound keep their delete icon until they are bound again.
     */
    public void showDeleteBtn(boolean isShowDeleteBtn) {
        this.isShowDeleteBtn = isShowDeleteBtn;
    }

    @NonNull
    @Override
    public LetterRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_letter_record, parent, false);
        return new LetterRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LetterRecordHolder holder, final int position) {

        final FileBean fileBean = mFileBeans.get(position);

        // getFileLength() is divided by 1000, so 4530 becomes 4.53 before TextHelper.getDecimal
        // cuts it to one decimal place for the label.
        double duration = fileBean.getFileLength() / 1000d;

        holder.mTextView.setText(TextHelper.getDecimal(duration, 1) + "\"");
        holder.mImageView.setImageResource(mDrawableVoice);


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mVoiceHelper.notifyAnimStop(fileBean.getFileLength());
                holder.mImageView.setImageResource(mAnimalVoice);
                mAnimationDrawable = (AnimationDrawable) holder.mImageView.getDrawable();

                mVoiceHelper.addView(position, holder.mLayout);
                // A repeat click on the clip that played last calls playVoice only when the player
                // is idle; while it is still playing, the player is left alone.
                if (mVoiceHelper.getLastPlayPosition() == position) {
                    if (!mMediaPlayer.isPlaying()) {
                        playVoice(fileBean, position);
                    }
                } else {
                    playVoice(fileBean, position);
                }
            }
        });

        // Visibility is reset on every bind because a recycled holder may still carry INVISIBLE
        // from an earlier bind.
        holder.mDeleteImage.setVisibility(View.VISIBLE);
        if (!isShowDeleteBtn) {
            holder.mDeleteImage.setVisibility(View.INVISIBLE);
        }

        holder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position was captured at bind time, so notifyDataSetChanged rebinds every row
                // and gives each delete listener its new index after the removal shifts the list.
                mFileBeans.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {

        if (ListHelper.isValidList(mFileBeans)) {
            return mFileBeans.size();
        }
        return 0;
    }

    /**
     * Returns the same list the adapter edits, so it reflects deletions made with the delete icon.
     */
    public List<FileBean> getFileBeans() {
        return mFileBeans;
    }

    public class LetterRecordHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        RelativeLayout mRelativeLayout;
        ImageView mDotImage;
        TextView mTextView;
        LinearLayout mLayout;
        ImageView mDeleteImage;

        public LetterRecordHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.letter_record_image);
            mRelativeLayout = itemView.findViewById(R.id.letter_record_layout);
            mDotImage = itemView.findViewById(R.id.letter_record_dot);
            mTextView = itemView.findViewById(R.id.time);
            mLayout = itemView.findViewById(R.id.layout);
            mDeleteImage = itemView.findViewById(R.id.delete);
        }
    }

    public void playVoice(final FileBean fileBean, final int position) {
        mVoiceHelper.setLastPlayPosition(position);
        // reset() puts the shared player back to idle, which setDataSource needs whether the
        // previous clip finished, failed or is still playing.
        mMediaPlayer.reset();
        try {
            // A local file takes priority; the URL is used only when no file is attached.
            if (fileBean.getFile() != null) {
                mMediaPlayer.setDataSource(fileBean.getFile().getAbsolutePath());
            } else {
                mMediaPlayer.setDataSource(mContext, Uri.parse(fileBean.getUrl()));
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // This listener is attached before prepare(), so it is in place for this clip and
            // starts the animation.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVoiceHelper.playAnim(fileBean.getFileLength());
                }
            });
            // prepare() is synchronous, so start() runs only once the source is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(1f, 1f);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resetting the player and rebinding the row puts the still drawable back in
                    // place of the animation.
                    mp.reset();
                    notifyItemChanged(position);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // When setting the source or preparing fails, the player is reset and the row rebound
            // so it does not keep the animated icon.
            mMediaPlayer.reset();
            notifyItemChanged(position);
        }
    }

    @Override
    public void onMediaPlay(int position) {

    }
}
