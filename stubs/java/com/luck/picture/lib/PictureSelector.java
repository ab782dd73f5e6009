// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves: the media picker. It hands
// on to the platform's own picker (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE /
// ACTION_VIDEO_CAPTURE) with the caller's request code; obtainMultipleResult reads the returned
// Uris (or the camera's picture) back into files, and crops and compresses the pictures as the
// last request asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    final Activity mActivity;
    final Fragment mFragment;
    static Context sContext;
    static PictureSelectionModel sLastModel;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        sContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * The theme is ignored in this stub; the library applies it to its picker screens.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the picture at position with the platform's viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Only this one item is shown, where the library opens its own preview that pages through
        // the whole list.
        LocalMedia media = medias.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(media.getPath())), media.getPictureType());
        try {
            (mActivity != null ? mActivity : mFragment.getActivity()).startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer here, or file Uris are refused
        }
    }

    /**
     * The library reads the picks from the result Intent's extras; this stub rebuilds them from
     * the returned Uris and the static last model, so a result that arrives after a newer
     * forResult call is read with that newer model's limit and options.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = sLastModel;
        if (data == null || model == null) {
            return result;
        }
        for (LocalMedia old : model.mSelected) {
            result.add(old);
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(toPath(uri));
        }
        Object thumbnail = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (uris.isEmpty() && thumbnail instanceof Bitmap) {
            // a camera that was given no file to write returns a small picture
            File file = new File(PictureFileUtils.getCacheDir(sContext), "IMG_" + System.currentTimeMillis() + ".jpg");
            save((Bitmap) thumbnail, file, 95);
            paths.add(file.getPath());
        }
        for (String path : paths) {
            if (path == null || contains(result, path) || result.size() >= model.mMaxSelectNum) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            media.setPictureType(type != null ? type : model.mMimeType == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg");
            if (PictureMimeType.pictureToVideo(media.getPictureType()) == 1 && (model.mCompress || model.mCrop)) {
                media.setCompressPath(model.process(path));
                media.setCompressed(true);
            }
            result.add(media);
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    /** The file behind a Uri: its own, the media store's, or else a copy in the picker's cache. */
    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = sContext.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // the provider has no such column
        }
        File file = new File(PictureFileUtils.getCacheDir(sContext), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static boolean save(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
