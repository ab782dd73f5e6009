// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves: the options of one pick.
// Those the platform's picker cannot show (grid, preview, zoom, video limits) are taken and not
// used; selection mode, count, the pre-selected media, cropping and compression count.
package com.luck.picture.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    final int mMimeType;
    private final boolean mCamera;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    int mMaxSelectNum = 9;
    boolean mCompress;
    private String mCompressSavePath;
    private int mMinimumCompressSize = 100;
    boolean mCrop;
    private int mAspectRatioX;
    private int mAspectRatioY;
    List<LocalMedia> mSelected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        mMimeType = mimeType;
        mCamera = camera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        mMaxSelectNum = max;
        return this;
    }

    /**
     * The minimum is ignored in this stub, while the library's picker will not return with fewer
     * items than this.
     */
    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        mCompressSavePath = path;
        return this;
    }

    /** Pictures up to this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        mMinimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        mCrop = crop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        mAspectRatioX = x;
        mAspectRatioY = y;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        mSelected = selected != null ? new ArrayList<>(selected) : new ArrayList<LocalMedia>();
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public void forResult(int requestCode) {
        if (mSelectionMode == PictureConfig.SINGLE) {
            mMaxSelectNum = 1;
            mSelected.clear();
        }
        // Unlike the library, which opens its own picker screen and puts the picks in the result
        // Intent, this stub keeps the model in a static field for obtainMultipleResult, so each
        // result is read with the settings of the most recent request.
        PictureSelector.sLastModel = this;
        boolean video = mMimeType == PictureMimeType.ofVideo();
        Intent intent;
        if (mCamera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(video ? "video/*" : "image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectNum - mSelected.size() > 1);
        }
        if (mSelector.mActivity != null) {
            mSelector.mActivity.startActivityForResult(intent, requestCode);
        } else {
            mSelector.mFragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The cropped and/or compressed copy of a picture (the picture itself when neither is needed or possible). */
    String process(String path) {
        File source = new File(path);
        boolean compress = mCompress && source.length() > mMinimumCompressSize * 1024L;
        if (!compress && !mCrop) {
            return path;
        }
        Bitmap bitmap = PictureSelector.decode(path, compress ? 1280 : 4096);
        if (bitmap == null) {
            return path;
        }
        // The library lets the user crop in its crop screen; this stub cuts the centred area
        // without asking, and skips cropping when either ratio part is 0.
        if (mCrop && mAspectRatioX > 0 && mAspectRatioY > 0) {
            // the middle of the picture in the asked aspect ratio
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, h * mAspectRatioX / mAspectRatioY);
            int ch = Math.min(h, w * mAspectRatioY / mAspectRatioX);
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        }
        File dir = mCompressSavePath != null ? new File(mCompressSavePath) : PictureFileUtils.getCacheDir(PictureSelector.sContext);
        dir.mkdirs();
        File out = new File(dir, "IMG_CMP_" + System.nanoTime() + ".jpg");
        return PictureSelector.save(bitmap, out, compress ? 60 : 95) ? out.getPath() : path;
    }
}
