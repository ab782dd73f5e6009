/*
 * Builds and drives a five-tab chat input panel: a ViewPager of prebuilt RecyclerView pages linked
 * to a TabLayout with custom icon tabs. The pages are a standard emoji grid, a grid of saved
 * favorite files, and three grids of voice-face stickers. The constructor wires every page,
 * adapter and dialog up front, and attaches the tab listener last, after marking the first tab's
 * custom view selected by hand. Taps flow out through three listener interfaces set by the owner;
 * emoji and voice-face taps share OnClickEmoticonListener and are told apart by its type argument.
 * The voice-face adapters share one MediaPlayer and the outer lists, so a long-press preview in
 * one grid replaces any other, and a label choice refills a list in place.
 */
package com.ralrovo.withpath.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.im.ListenVoiceActivity;
import com.ralrovo.withpath.adapters.brvah.ChatCollectAdapter;
import com.ralrovo.withpath.data.extra.SystemVoiceData;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.VoiceFaceDialog;
import com.ralrovo.withpath.widget.chat.DefXhsEmoticons;
import com.ralrovo.withpath.widget.chat.EmoticonEntity;
import com.ralrovo.withpath.widget.chat.ImageBase;
import com.ralrovo.withpath.widget.chat.ParseDataUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for the delete and listen buttons and as the tab listener, so
 * panel-level events route through the methods below.
 */
public class ChatInputEmojiHelper implements View.OnClickListener, TabLayout.OnTabSelectedListener{

    ViewPager mViewPager;
    TabLayout mTabLayout;
    Context mContext;
    View mRootView;
    public ChatCollectAdapter mChatCollectAdapter;

    /**
     * One player shared by every VoiceFaceAdapter; playMedia resets it before each preview, so
     * starting a clip in any grid ends the one before.
     */
    MediaPlayer mMediaPlayer = new MediaPlayer();

    TextView mDeleteView;
    TextView mListenView;

    RecyclerView mNormalRecycler;
    RecyclerView mXiaoxinRecycler;
    RecyclerView mGirlRecycler;
    RecyclerView mBoyRecycler;
    RecyclerView mCollectRecycler;

    /**
     * Number of tabs and pages; the constructor loop, getCount, getCustomTab and instantiateItem
     * all assume exactly five positions, 0 to 4.
     */
    int mDefaultMenuCount = 5;

    EmojiNormalAdapter mEmojiNormalAdapter;
    VoiceFaceAdapter mGirlAdapter;
    VoiceFaceAdapter mBoyAdapter;
    VoiceFaceAdapter mXiaoAdapter;

    MyPagerAdapter mMyPagerAdapter;

    SystemVoiceData mSystemVoiceData = new SystemVoiceData();
    /**
     * These lists are handed to the voice adapters by reference, so onSelectLabel clears and
     * refills them in place and then only needs notifyDataSetChanged.
     */
    ArrayList<EmoticonEntity> mGirlList = new ArrayList<>();
    ArrayList<EmoticonEntity> mBoyList = new ArrayList<>();
    ArrayList<EmoticonEntity> mChildList = new ArrayList<>();

    /**
     * Backing list for ChatCollectAdapter; the constructor and refreshCollect both put an
     * add-photo placeholder built from a drawable at index 0, then the favorite folder's files in
     * listFiles order.
     */
    List<FileBean> mCollectFileList = new ArrayList<>();

    int CLICK_TEXT = 0;
    int CLICK_VOICE = 1;

    /**
     * Replaced on each tap of a label-picker item; the select listener dismisses whichever dialog
     * this field holds when the pick arrives.
     */
    VoiceFaceDialog mVoiceFaceDialog;
    OnClickEmoticonListener mEmoticonListener;
    OnClickCollectListener mOnClickCollectListener;
    OnDeleteCollectListener mOnDeleteCollectListener;
    DefaultAlertDialog mDeleteCollectDialog;

    public ChatInputEmojiHelper(View rootView, Context context) {
        this.mRootView = rootView;
        this.mContext = context;
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.tabLayout);
        mDeleteView = (TextView) mRootView.findViewById(R.id.delete);
        this.mDeleteView.setOnClickListener(this);
        this.mMyPagerAdapter = new MyPagerAdapter();
        // With five pages, a limit of 4 covers the current page plus all four others, so every
        // prebuilt recycler stays attached while paging.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mMyPagerAdapter);
        // setupWithViewPager creates one tab per pager page, which is why getTabAt(i) in the loop
        // below returns a tab for each i from 0 to 4.
        mTabLayout.setupWithViewPager(mViewPager);
        this.mListenView = (TextView) rootView.findViewById(R.id.listen);
        this.mListenView.setOnClickListener(this);

        // Each page is its own recycler inflated without a parent; MyPagerAdapter adds these same
        // instances to the pager instead of inflating per page.
        this.mNormalRecycler = (RecyclerView) (LayoutInflater.from(mContext).inflate(R.layout.item_emoji_recycler, null));

        this.mXiaoxinRecycler = (RecyclerView) (LayoutInflater.from(mContext).inflate(R.layout.item_emoji_recycler, null));

        this.mGirlRecycler = (RecyclerView) (LayoutInflater.from(mContext).inflate(R.layout.item_emoji_recycler, null));

        this.mBoyRecycler = (RecyclerView) (LayoutInflater.from(mContext).inflate(R.layout.item_emoji_recycler, null));

        this.mCollectRecycler = (RecyclerView) (LayoutInflater.from(mContext).inflate(R.layout.item_emoji_recycler, null));

        // The voice grids start on the first label set of each voice; onSelectLabel swaps in other
        // sets later.
        mGirlList.clear();
        mGirlList.addAll(mSystemVoiceData.getShuaiZhenBGirlentity());
        mBoyList.clear();
        mBoyList.addAll(mSystemVoiceData.getHanHouGBoyEntity());
        mChildList.clear();
        mChildList.addAll(mSystemVoiceData.getXiaoxinEntity());
        // One confirmation dialog is reused for every favorite deletion; each long-press replaces
        // its submit listener, so onSure acts on that press's position.
        mDeleteCollectDialog = new DefaultAlertDialog(this.mContext);
        mDeleteCollectDialog.setContent("是否删除此收藏");
        mDeleteCollectDialog.setSure("删除");

        // Custom tab views do not get the built-in selected styling, so tab 0 is marked selected
        // by hand here and onTabSelected and onTabUnselected keep the state in step afterwards.
        for (int i = 0; i < mDefaultMenuCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(getCustomTab(i));
            if (i == 0) {
                tab.getCustomView().setSelected(true);
            } else {
                tab.getCustomView().setSelected(false);
            }

            if (i == 0) {
                // Standard emoji come from the bundled emoticon table parsed into entities and are
                // shown seven per row.
                mEmojiNormalAdapter = new EmojiNormalAdapter(ParseDataUtils.ParseXhsData(DefXhsEmoticons.xhsEmoticonArray, ImageBase.Scheme.GHQ_ASSETS),this.mContext);
                this.mNormalRecycler.setLayoutManager(new GridLayoutManager(this.mContext, 7));
                this.mNormalRecycler.setAdapter(mEmojiNormalAdapter);
            } else if (i == 1) {
                // Same build as refreshCollect: placeholder first, then one FileBean per file in
                // the favorite folder; a folder that does not exist leaves only the placeholder.
                mCollectFileList.clear();
                mCollectFileList.add(0, new FileBean(R.drawable.chat_btn_addphoto));
                File file = new File(FileHelper.getBaseChatFavoritePath());
                if (file.exists()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        mCollectFileList.add(new FileBean(f, 0L));
                    }
                }
                mChatCollectAdapter = new ChatCollectAdapter(R.layout.item_chat_collect, mCollectFileList);
                this.mCollectRecycler.setLayoutManager(new GridLayoutManager(this.mContext, 4));
                this.mCollectRecycler.setAdapter(mChatCollectAdapter);

                mChatCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // isFastDoubleClick filters rapid repeat taps; the placeholder at position
                        // 0 is passed to the listener like any file, so the owner decides what
                        // tapping it does.
                        if (mOnClickCollectListener != null && !AppConfigHelper.isFastDoubleClick()) {
                            mOnClickCollectListener.onClickCollect(mCollectFileList.get(position));
                        }
                    }
                });

                mChatCollectAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        // Position 0 is the add-photo placeholder, which has no file to delete;
                        // returning true consumes the long-press without showing the dialog.
                        if (position == 0) {
                            return true;
                        }
                        // The owner is told about the delete request before the user confirms, and
                        // is told even if the dialog is then cancelled.
                        if (mOnDeleteCollectListener != null) {
                            mOnDeleteCollectListener.onDeleteCollect();
                        }
                        mDeleteCollectDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                            @Override
                            public boolean onSure() {
                                // Confirming deletes the file on disk first, then removes the row
                                // at the position captured when the long-press happened.
                                mCollectFileList.get(position).getFile().delete();
                                mChatCollectAdapter.remove(position);
                                return false;
                            }

                            @Override
                            public boolean onCancel() {
                                return false;
                            }
                        });
                        mDeleteCollectDialog.show();
                        return true;
                    }
                });
            } else if (i == 2) {
                // The second argument tells VoiceFaceAdapter which list onSelectLabel refills: 1
                // is the girl list, 2 the boy list, and 3 matches an empty branch.
                mXiaoAdapter = new VoiceFaceAdapter(mChildList, 3);
                this.mXiaoxinRecycler.setLayoutManager(new GridLayoutManager(this.mContext, 4));
                this.mXiaoxinRecycler.setAdapter(mXiaoAdapter);
            } else if (i == 3) {
                mGirlAdapter = new VoiceFaceAdapter(mGirlList, 1);
                this.mGirlRecycler.setLayoutManager(new GridLayoutManager(this.mContext, 4));
                this.mGirlRecycler.setAdapter(mGirlAdapter);
            } else if (i == 4) {
                mBoyAdapter = new VoiceFaceAdapter(mBoyList, 2);
                this.mBoyRecycler.setLayoutManager(new GridLayoutManager(this.mContext, 4));
                this.mBoyRecycler.setAdapter(mBoyAdapter);
            }
        }

        // Registered only after the loop, so selection changes made during setup do not reach
        // onTabSelected.
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The delete button is reported as an emoticon click with a null entity and isDel true, so
        // the owner handles it through the same callback as emoji.
        int id = v.getId();
        if (id == R.id.delete) {
            if (mEmoticonListener != null) {
                mEmoticonListener.onClickEmoticon(null, true, 0);
            }
        } else if (id == R.id.listen) {
            // The listen button is visible only on the voice-face tabs, as set in onTabSelected.
            ListenVoiceActivity.launch();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Example: positions 2, 3 and 4 are the voice grids and show the listen button; 0 (emoji)
        // and 1 (favorites) hide it.
        if (position != 0 && position != 1) {
            mListenView.setVisibility(View.VISIBLE);
        } else {
            mListenView.setVisibility(View.GONE);
        }
        // Re-reading the folder on every visit to the favorites tab picks up files saved since the
        // panel was built.
        if (position == 1) {
            //刷新收藏
            refreshCollect();
        }
        // Keeps the pager in step when a tab is tapped; when the change came from a swipe the
        // pager is already on this item.
        mViewPager.setCurrentItem(tab.getPosition());
        tab.getCustomView().setSelected(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clears the custom selected state that onTabSelected set, since the custom view does not
        // track selection itself.
        tab.getCustomView().setSelected(false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Rebuilds mCollectFileList from disk instead of diffing it: placeholder at index 0, then one
     * entry per file. It needs mChatCollectAdapter, which the constructor creates, and redraws
     * every row with notifyDataSetChanged.
     */
    public void refreshCollect() {
        mCollectFileList.clear();
        mCollectFileList.add(0, new FileBean(R.drawable.chat_btn_addphoto));
        File file = new File(FileHelper.getBaseChatFavoritePath());
        if (file.exists()) {
            for (File f : Arrays.asList(file.listFiles())) {
                mCollectFileList.add(new FileBean(f, 0L));
            }
        }
        mChatCollectAdapter.notifyDataSetChanged();
    }

    /**
     * Builds an icon-only tab view for one page position; the icons follow MyPagerAdapter's page
     * order, and a position outside 0 to 4 gets the layout with no image set.
     */
    public View getCustomTab(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_input_emoji_menu, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.emojiMenu);
        if (position == 0) {
            imageView.setImageResource(R.drawable.item_emoji_normal);
        } else if (position == 1) {
            imageView.setImageResource(R.drawable.chat_face_collect_btn);
        } else if (position == 2) {
            imageView.setImageResource(R.drawable.chat_ic_biaoqin_shnnosuke);
        } else if (position == 3) {
            imageView.setImageResource(R.drawable.chat_ic_biaoqin_girl);
        } else if (position == 4) {
            imageView.setImageResource(R.drawable.chat_ic_biaoqin_boy);
        }

        return view;
    }

    /**
     * Serves the five prebuilt recyclers as pages instead of inflating views, so each page keeps
     * its adapter for the panel's lifetime.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDefaultMenuCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (position == 0) {
                container.addView(mNormalRecycler);
                return mNormalRecycler;
            } else if (position == 1) {
                container.addView(mCollectRecycler);
                return mCollectRecycler;
            } else if (position == 2) {
                container.addView(mXiaoxinRecycler);
                return mXiaoxinRecycler;
            } else if (position == 3) {
                container.addView(mGirlRecycler);
                return mGirlRecycler;
            } else if (position == 4) {
                container.addView(mBoyRecycler);
                return mBoyRecycler;
            }
            return super.instantiateItem(container, position);
        }


    }

    /**
     * Adapter for the standard emoji grid; it reads the outer mEmoticonListener at click time, so
     * a listener set after construction still takes effect.
     */
    public class EmojiNormalAdapter extends RecyclerView.Adapter<EmojiNormalAdapter.EmojiNormalHolder> {

        List<EmoticonEntity> mEmoticonEntities;
        Context mContext;

        public EmojiNormalAdapter(List<EmoticonEntity> entities, Context context) {
            this.mEmoticonEntities = entities;
            this.mContext = context;
        }

        @NonNull
        @Override
        public EmojiNormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_container, parent, false);
            return new EmojiNormalHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiNormalHolder holder, final int position) {
            final EmoticonEntity entity = mEmoticonEntities.get(position);
            // Glide loads the icon from the entity's URI into the recycled image view, replacing
            // whatever the holder showed before.
            Glide.with(mContext)
                    .load(entity.getIconUri())
                    .into(holder.mImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEmoticonListener != null) {
                        // Type 0 marks a standard emoji, as opposed to 1 for a voice face.
                        mEmoticonListener.onClickEmoticon(entity, false, 0);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (ListHelper.isValidList(mEmoticonEntities)) {
                return mEmoticonEntities.size();
            }
            return 0;
        }

        public class EmojiNormalHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;

            public EmojiNormalHolder(@NonNull View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.emojiImage);
            }
        }
    }

    /**
     * Adapter for one voice-face grid. Taps send the entity or open the label picker, and
     * long-presses play a preview through the shared MediaPlayer.
     */
    public class VoiceFaceAdapter extends RecyclerView.Adapter<VoiceFaceAdapter.VoiceFaceHolder> {

        ListenVoiceItemHelper mVoiceItemHelper;
        ArrayList<EmoticonEntity> mArrayList;
        int mType;
        /**
         * Background animation of the most recently long-pressed item; the prepared and completion
         * callbacks start and stop whatever this field holds at that moment.
         */
        AnimationDrawable mAnimationDrawable;

        public VoiceFaceAdapter(ArrayList<EmoticonEntity> mArrayList, int mType) {
            this.mArrayList = mArrayList;
            this.mType = mType;
            this.mVoiceItemHelper = ListenVoiceItemHelper.getInstance();
            // Each of the three adapters reapplies the same stream type and error listener to the
            // shared player. Returning false marks the error unhandled, so MediaPlayer then calls
            // any completion listener already set.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        }

        @NonNull
        @Override
        public VoiceFaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_voice_face, parent, false);
            return new VoiceFaceHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VoiceFaceHolder holder, final int position) {
            final EmoticonEntity entity = mArrayList.get(position);
            holder.mImageView.setImageResource(entity.getResId());
            holder.mTextView.setText(entity.getContent());
            holder.itemView.setOnClickListener(view -> {
                // A negative voice id marks an entry that opens the label picker instead of
                // sending anything; every other entry, including an id of 0, is sent with type 1.
                if (entity.getVoiceId() < 0) {
                    mVoiceFaceDialog = new VoiceFaceDialog(mContext, mType);
                    mVoiceFaceDialog.show();
                    mVoiceFaceDialog.setOnSelectLabelListener(new OnSelectLabelListener() {
                        @Override
                        public void onSelectLabel(int type, String label) {
                            if (mType == 1) {
                                mGirlList.clear();
                                if (type == 0) {
                                    mGirlList.addAll(mSystemVoiceData.getShuaiZhenBGirlentity());
                                } else if (type == 1) {
                                    mGirlList.addAll(mSystemVoiceData.getDanChunCGirlEntity());
                                } else if (type == 2) {
                                    mGirlList.addAll(mSystemVoiceData.getNanFangDGirlEntity());
                                } else if (type == 3) {
                                    mGirlList.addAll(mSystemVoiceData.getHuoPoEGirlEntity());
                                } else if (type == 4) {
                                    mGirlList.addAll(mSystemVoiceData.getGanXingFGirlEntity());
                                }
                                mGirlAdapter.notifyDataSetChanged();
                            } else if (mType == 2) {
                                mBoyList.clear();
                                if (type == 0) {
                                    mBoyList.addAll(mSystemVoiceData.getHanHouGBoyEntity());
                                } else if (type == 1) {
                                    mBoyList.addAll(mSystemVoiceData.getShenChenHBoyEntity());
                                } else if (type == 2) {
                                    mBoyList.addAll(mSystemVoiceData.getYangGuangJBoyEntity());
                                } else if (type == 3) {
                                    mBoyList.addAll(mSystemVoiceData.getRouQingIBoyEntity());
                                }
                                mBoyAdapter.notifyDataSetChanged();
                            } else if (mType == 3) {

                            }
                            mVoiceFaceDialog.dismiss();
                        }
                    });

                } else {
                    if (mEmoticonListener != null) {
                        mEmoticonListener.onClickEmoticon(entity, false, 1);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only positive voice ids are played; the long-press is consumed either way,
                    // so releasing it does not also fire the click listener.
                    if (entity.getVoiceId() > 0) {
                        longClickItem(position, holder.mLayout, entity);
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            if (ListHelper.isValidList(mArrayList)) {
                return mArrayList.size();
            }

            return 0;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Release of the voice-item helper is tied to this adapter leaving its recycler.
            this.mVoiceItemHelper.release();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull VoiceFaceHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Tells the helper to drop the row at this adapter position when its view leaves the
            // window.
            this.mVoiceItemHelper.remove(holder.getAdapterPosition());
        }

        /**
         * Toggles the preview for one item. Running item animations are stopped and this row's
         * layout is registered first. Pressing the same item again while it plays stops playback;
         * any other case starts this item's clip. The layout's background must be an
         * AnimationDrawable or the cast fails.
         */
        public void longClickItem(int position, final RelativeLayout layout, EmoticonEntity entity) {
            mVoiceItemHelper.notifyAnimStop();
            mAnimationDrawable = (AnimationDrawable) layout.getBackground();
            mVoiceItemHelper.addView(position, layout);
            if (mVoiceItemHelper.getLastPosition() == position) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mVoiceItemHelper.notifyAnimStop();
                } else {
                    playMedia(position, entity, layout);
                }
            } else {
                playMedia(position, entity, layout);
            }
        }

        /**
         * Records this item as last played, then resets the shared player, since a new data source
         * can only be set from the idle state reset returns it to. The raw resource is read as a
         * file descriptor with offset and length because it is a slice of the packaged app file,
         * not a file of its own.
         */
        public void playMedia(int position, final EmoticonEntity entity, final RelativeLayout layout) {
            mVoiceItemHelper.setLastPosition(position);
            mMediaPlayer.reset();
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(entity.getVoiceId());
            try {
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                        layout.setVisibility(View.VISIBLE);
                        mAnimationDrawable.start();
                    }
                });
                // prepare blocks until the clip is ready to play.
                mMediaPlayer.prepare();
                afd.close();
                // When the clip ends, the player is reset to idle, the animation stops and the
                // layout is hidden, leaving the player ready for the next playMedia.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mMediaPlayer.reset();
                        mAnimationDrawable.stop();
                        layout.setVisibility(View.GONE);
                        mVoiceItemHelper.notifyAnimStop();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * mLayout carries the animated background; it is shown when a clip is prepared and hidden
         * again when that clip completes.
         */
        public class VoiceFaceHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;
            TextView mTextView;
            RelativeLayout mLayout;

            public VoiceFaceHolder(@NonNull View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.image);
                mTextView = (TextView) itemView.findViewById(R.id.content);
                mLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            }
        }
    }

    /**
     * These setters may be called at any time: each callback reads its listener field when the
     * event fires and skips it while the field is null.
     */
    public void setEmoticonListener(OnClickEmoticonListener emoticonListener) {
        this.mEmoticonListener = emoticonListener;
    }

    public void setOnClickCollectListener(OnClickCollectListener clickCollectListener) {
        this.mOnClickCollectListener = clickCollectListener;
    }

    public void setOnDeleteCollectListener(OnDeleteCollectListener deleteCollectListener) {
        this.mOnDeleteCollectListener = deleteCollectListener;
    }

    /**
     * isDel is true only for the delete button, which sends a null entity; otherwise entity is the
     * tapped item and type is 0 for a standard emoji or 1 for a voice face.
     */
    public interface OnClickEmoticonListener {
        void onClickEmoticon(EmoticonEntity entity, boolean isDel, int type);
    }

    /**
     * Receives the tapped favorite, including the add-photo placeholder at position 0, which was
     * built from a drawable rather than a file.
     */
    public interface OnClickCollectListener {
        void onClickCollect(FileBean fileBean);
    }

    /**
     * Fired on long-press of any favorite except the placeholder, before the confirmation dialog
     * opens; it carries neither the item nor the outcome.
     */
    public interface OnDeleteCollectListener {
        void onDeleteCollect();
    }
}
