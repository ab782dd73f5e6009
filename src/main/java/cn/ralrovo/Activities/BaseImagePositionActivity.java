/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launch extras, opening at the
 * given position, with a title of the form "current/total". onCreate builds one zoomable page per
 * URL up front and keeps the pages in a list. The pager adapter then only attaches and detaches
 * those same views. A long press on any page opens a dialog that can save the image to the gallery
 * and, when the collect flag is set, also store it as a favorite and notify a receiver.
 */
package cn.ralrovo.Activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseActivity;
import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Date;

public class BaseImagePositionActivity extends BaseActivity {

    ImageView mBackImage;
    int mPosition;
    RequestOptions mRequestOptions;
    TextView mTextView;
    ArrayList<String> mUrlList;
    ViewPager mViewPager;
    /**
     * Overwritten in onCreate from the "showCollect" extra, so the default only matters before
     * then.
     */
    boolean mShowCollect = false;

    /**
     * The three keys written here are the ones onCreate reads back, so renaming one on either side
     * breaks the other.
     */
    public static void launch(ArrayList<String> list, int position, Context context, boolean showCollect) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrayList", list);
        bundle.putInt("position", position);
        bundle.putBoolean("showCollect", showCollect);
        ActivityHelper.changeActivity(context, bundle, BaseImagePositionActivity.class);
    }

    /**
     * Same as launch with the favorite option hidden.
     */
    public static void launchThis(ArrayList<String> list, int position, Context context) {
        launch(list, position, context, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_position);
        this.mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Assumes the activity was started through launch, because the extras and the list are
        // used without null checks.
        this.mUrlList = getIntent().getExtras().getStringArrayList("arrayList");
        this.mPosition = getIntent().getExtras().getInt("position");
        this.mShowCollect = getIntent().getExtras().getBoolean("showCollect");
        this.mTextView = (TextView) findViewById(R.id.title);
        this.mViewPager = (ViewPager) findViewById(R.id.viewPager);
        this.mBackImage = (ImageView) findViewById(R.id.back);
        this.mBackImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                BaseImagePositionActivity.this.finish();
            }
        });
        final int size = this.mUrlList.size();
        // The stored position is zero-based, so position 2 in a list of 5 shows "3/5".
        this.mTextView.setText((this.mPosition + 1) + "/" + size);
        // Page views are added in URL order, so index i here always belongs to mUrlList index i,
        // which the adapter relies on.
        final ArrayList arrayList = new ArrayList();
        for (final String url : this.mUrlList) {
            View itemView = inflater.inflate(R.layout.item_image, (ViewGroup) null);
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.image);
            // Every image starts loading now, not when its page is shown; the ALL disk strategy
            // caches the download so the later save requests can reuse it.
            Glide.with(this).load(url).apply(this.mRequestOptions).into(photoView);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View view) {
                    // The dialog index maps to the action, 0 for save and 1 for favorite, so the
                    // order of these labels must match the branches below.
                    String[] items = {"保存到相册"};
                    if (BaseImagePositionActivity.this.mShowCollect) {
                        items = new String[]{"保存到相册", "收藏"};
                    }
                    // A dialog cannot be shown for a destroyed activity, so the press is consumed
                    // and ignored.
                    if (BaseImagePositionActivity.this.isDestroyed()) {
                        return true;
                    }
                    DialogHelper.showListDialog(BaseImagePositionActivity.this, "请操作", items, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == 0) {
                                // The application context ties this load to the application rather
                                // than the activity, so the save still finishes if the gallery is
                                // closed meanwhile.
                                Glide.with(BaseApplication.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        if (bitmap != null) {
                                            // The file name is the current time down to
                                            // milliseconds, so quick repeated saves get distinct
                                            // names.
                                            FileHelper.saveGallery(DateHelper.formatDate(new Date(), "yyyyMMdd-HHmmssSSS"), bitmap);
                                        }
                                    }
                                });
                            } else if (which == 1) {
                                // This load is tied to the activity, so it is cleared if the
                                // activity is destroyed before the bitmap arrives.
                                Glide.with(BaseImagePositionActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        if (bitmap != null) {
                                            // saveBitmap's returned string is treated as the
                                            // result: any non-empty value counts as success.
                                            if (!TextUtils.isEmpty(FileHelper.saveBitmap(FileHelper.getBaseChatFavoritePath(), DateHelper.formatDate(new Date(), "yyyyMMdd-HHmmssSSS"), bitmap))) {
                                                ToastHelper.showToast("收藏成功");
                                                Intent intent = new Intent("com.ralrovo.withpath.receivers.CollectChatImageReceiver");
                                                intent.setComponent(new ComponentName("com.ralrovo.withpath.receivers", "com.ralrovo.withpath.receivers.CollectChatImageReceiver"));
                                                // This call replaces the component set on the line
                                                // above, so the broadcast is addressed to that
                                                // receiver class inside this app's own package.
                                                intent.setClassName(BaseImagePositionActivity.this, "com.ralrovo.withpath.receivers.CollectChatImageReceiver");
                                                BaseImagePositionActivity.this.sendBroadcast(intent);
                                                return;
                                            }
                                            // Reached only when the save returned an empty string;
                                            // a null bitmap shows no message at all.
                                            ToastHelper.showToast("收藏失败，请稍后再试");
                                        }
                                    }
                                });
                            }
                        }
                    });
                    return true;
                }
            });
            arrayList.add(itemView);
        }
        this.mViewPager.setAdapter(new PagerAdapter() {

            public int getCount() {
                // Matches the size of the page list because one view was built per URL.
                return BaseImagePositionActivity.this.mUrlList.size();
            }

            public boolean isViewFromObject(View view, Object obj) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == obj;
            }

            public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
                // The view is only detached and stays in the list, so swiping back re-adds it
                // without loading the image again.
                viewGroup.removeView((View) arrayList.get(position));
            }

            public Object instantiateItem(ViewGroup viewGroup, int position) {
                viewGroup.addView((View) arrayList.get(position));
                return arrayList.get(position);
            }
        });
        // Set before the listener is added, so the starting title comes from the text set earlier,
        // not from onPageSelected.
        this.mViewPager.setCurrentItem(this.mPosition);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Uses the size captured in onCreate, which stays correct because the page list
                // never changes after it is built.
                BaseImagePositionActivity.this.mTextView.setText((position + 1) + "/" + size);
            }
        });
    }

    public interface OnLongClickImageListener {
        void onLongClickImage(boolean flag);
    }
}
