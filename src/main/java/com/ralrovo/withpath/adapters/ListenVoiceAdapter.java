/*
 * Plays one of ten fixed sample voices from raw resources in a list where tapping a row selects it
 * and plays or pauses its clip. A single MediaPlayer, created in the constructor, serves every
 * row. While audio plays, the tapped row's wave icon is swapped for an AnimationDrawable that
 * runs. ListenVoiceHelper, obtained with getInstance, records the last played position and the
 * wave ImageViews by position, so animations can be stopped across rows. Detaching the adapter
 * from its RecyclerView releases both the helper and the player.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.helper.ListenVoiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListenVoiceAdapter extends RecyclerView.Adapter<ListenVoiceAdapter.ListenVoiceHolder> {

    /**
     * Filled once in the constructor. Each entry's select flag drives the circle indicator and
     * getSelectPosition.
     */
    List<ListenData> mListenData;
    Context mContext;
    MediaPlayer mMediaPlayer;

    ListenVoiceHelper mListenVoiceHelper;
    /**
     * Holds the wave drawable of the most recently tapped row. The prepared and completion
     * listeners start and stop whichever drawable this field holds when they run.
     */
    AnimationDrawable mAnimationDrawable;

    String TAG = "ListenVoiceAdapter";

    public ListenVoiceAdapter(Context context) {
        this.mContext = context;
        mMediaPlayer = new MediaPlayer();
        mListenData = new ArrayList<>();

        // All ten entries start unselected, so getSelectPosition returns -1 until a row is tapped.
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji1b, R.raw.b40, "率真女", "直爽率真的妹子肯定不做作", "你要怎样", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji2b, R.raw.c8, "单纯妹子", "一听就知道是个天真单纯的妹子", "么么哒", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji3b, R.raw.d38, "南方妹子", "直爽率真的妹子肯定不做作", "蓝瘦香菇", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji4b, R.raw.e2, "活泼妹子", "活泼热情的声音真的很讨喜", "疯狂打Call", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji5b, R.raw.f2, "感性妹子", "情感丰富的声音让人陶醉", "讨厌你没道理", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji7b, R.raw.h38, "深沉男", "深情沙哑的声音太撩人", "她睡了", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji8b, R.raw.i31, "柔情男", "羞涩含蓄，说的就是他了", "送你回家", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji9b, R.raw.j32, "阳光男", "从声音就能听出是个阳光男孩", "土豪们，你们好", false));
        mListenData.add(new ListenData(R.drawable.chat_btn_emoji6b, R.raw.g18, "憨厚男", "厚实的声音透露着纯朴自然", "做人要厚道", false));
        mListenData.add(new ListenData(R.drawable.chat_im_biaoqin_shnnosuke, R.raw.a3, "幼儿园小孩", "幼儿园还没毕业的小孩", "当条被子", false));
        mListenVoiceHelper = ListenVoiceHelper.getInstance();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Only logs the error codes. Returning false lets MediaPlayer go on to call the completion
        // listener, if one is set, and that listener resets the player and the icons.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Log.e(TAG, "onError: what = " + i + " -- extra = " + i1);
                return false;
            }
        });
    }

    @NonNull
    @Override
    public ListenVoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_listen_voice, parent, false);

        return new ListenVoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListenVoiceHolder holder, final int position) {
        ListenData listenData = mListenData.get(position);
        holder.mHeadImage.setImageResource(listenData.getHeadId());
        holder.mNameView.setText(listenData.getName());
        holder.mDescriptionView.setText(listenData.getDescription());
        holder.mVoiceView.setText(listenData.getVoiceText());
        // Every bind restores the static wave image and the selection state from the data. That is
        // why notifyDataSetChanged is how the adapter clears a stopped animation and moves the
        // selection marker.
        holder.mCircleImage.setActivated(listenData.isSelect());
        //初始化声音样式
        holder.mVoiceImage.setImageResource(R.drawable.chat_ic_wavecl01);
        // The handler captures the bound position. The selection changes in the data at once, but
        // the circle indicators only redraw when rows are rebound, such as after a pause or at the
        // end of a clip.
        holder.itemView.setOnClickListener((view -> {
            changeItem(position);
            clickMedia(position, holder.mVoiceImage);
        }));
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the helper's shared state and the MediaPlayer once the list is gone.
        mListenVoiceHelper.release();
        mMediaPlayer.release();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ListenVoiceHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Tells the helper to stop tracking this row's ImageView under the position it showed.
        mListenVoiceHelper.remove(holder.getAdapterPosition());
    }

    /**
     * Leaves exactly one entry selected because every flag is cleared first. Tapping row 3 after
     * row 1 ends with only row 3 set.
     */
    public void changeItem(int position) {
        for (ListenData data : mListenData) {
            data.setSelect(false);
        }
        ListenData data1 = mListenData.get(position);
        data1.setSelect(true);
    }

    /**
     * Always starts the clip from its beginning. reset returns the player to the idle state that
     * setDataSource requires, so playing again after a pause also starts over.
     */
    public void playMedia(int position) {
        // The position is recorded before loading, so that clickMedia treats a later tap on the
        // same row as a pause or replay of this clip.
        mListenVoiceHelper.setLastPosition(position);
        mMediaPlayer.reset();
        // openRawResourceFd gives the resource's offset and length inside the package file, which
        // is why setDataSource takes all three values.
        AssetFileDescriptor baseFileDescriptor = mContext.getResources().openRawResourceFd(mListenData.get(position).voiceId);
        try {
            mMediaPlayer.setDataSource(baseFileDescriptor.getFileDescriptor(), baseFileDescriptor.getStartOffset(), baseFileDescriptor.getLength());
            // The prepared listener is registered before prepare so it is in place for this call;
            // playback relies on that listener being called.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    mAnimationDrawable.start();
                }
            });
            // prepare runs synchronously and throws IOException for a clip that cannot be loaded;
            // the catch below only prints it.
            mMediaPlayer.prepare();
            baseFileDescriptor.close();
            // At the end of a clip the player is reset and all wave animations are stopped. The
            // rebind then puts the static icon back on every row.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mMediaPlayer.reset();
                    mAnimationDrawable.stop();
                    mListenVoiceHelper.notifyAnimStop();
                    notifyDataSetChanged();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tapped row's icon is switched to the animation and stored before the branch, so a pause
     * stops that same drawable. Example: tapping row 2 while row 2 plays pauses it; tapping row 2
     * again, or tapping row 5, calls playMedia and plays the chosen clip from the start.
     */
    public void clickMedia(int position, ImageView imageView) {
        // Stops the animation on any previously registered row before this row's icon is replaced.
        mListenVoiceHelper.notifyAnimStop();
        imageView.setImageResource(R.drawable.animation_system_wave_l);
        mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
        mListenVoiceHelper.addView(position, imageView);
        if (mListenVoiceHelper.getLastPosition() == position) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mListenVoiceHelper.notifyAnimStop();
                mAnimationDrawable.stop();
                notifyDataSetChanged();
            } else {
                playMedia(position);
            }
        } else {
            playMedia(position);
        }
    }


    @Override
    public int getItemCount() {
        return mListenData.size();
    }

    /**
     * Returns the index of the first selected entry, or -1 when none is selected; changeItem keeps
     * at most one entry selected.
     */
    public int getSelectPosition() {
        for (int i = 0; i < mListenData.size(); i++) {
            if (mListenData.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    public class ListenData {
        int headId;
        int voiceId;
        String name;
        String description;
        String voiceText;
        boolean select;
        boolean isPlay = false;

        public ListenData(int headId, int voiceId, String name, String description, String voiceText, boolean select) {
            this.headId = headId;
            this.voiceId = voiceId;
            this.name = name;
            this.description = description;
            this.voiceText = voiceText;
            this.select = select;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public int getVoiceId() {
            return voiceId;
        }

        public void setVoiceId(int voiceId) {
            this.voiceId = voiceId;
        }

        public int getHeadId() {
            return headId;
        }

        public void setHeadId(int headId) {
            this.headId = headId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getVoiceText() {
            return voiceText;
        }

        public void setVoiceText(String voiceText) {
            this.voiceText = voiceText;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public class ListenVoiceHolder extends RecyclerView.ViewHolder {
        TextView mNameView, mDescriptionView, mVoiceView;
        ImageView mHeadImage, mVoiceImage, mCircleImage;

        public ListenVoiceHolder(View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mCircleImage = itemView.findViewById(R.id.circle);
            mVoiceImage = itemView.findViewById(R.id.voice);
            mNameView = itemView.findViewById(R.id.name);
            mDescriptionView = itemView.findViewById(R.id.description);
            mVoiceView = itemView.findViewById(R.id.voiceText);
        }
    }
}
