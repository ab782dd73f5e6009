// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the media picker. It hands
// on to the platform's picker (ACTION_GET_CONTENT), with the camera (ACTION_IMAGE_CAPTURE) beside
// it when asked, under the caller's request code; obtainResult and obtainPathResult read the
// returned Uris (or the camera's picture, kept in the cache) back.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    final Activity mActivity;
    private static Context sContext;

    private Matisse(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // a camera that was given no file to write returns a small picture: kept in the cache
            File file = new File(cacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                Uri uri = Uri.fromFile(file);
                // the result is read twice (Uris, then paths): the second read finds the file
                data.setData(uri);
                uris.add(uri);
            } catch (IOException ignored) {
            }
        }
        return uris;
    }

    /** The files behind the result: their own, the media store's, or else copies in the cache. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            ContentResolver resolver = sContext.getContentResolver();
            String path = null;
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // the provider has no such column
            }
            if (path == null || !new File(path).canRead()) {
                File file = new File(cacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
                try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    path = file.getPath();
                } catch (IOException | RuntimeException e) {
                    path = null;
                }
            }
            paths.add(path);
        }
        return paths;
    }

    private static File cacheDir() {
        File dir = new File(sContext.getCacheDir(), "matisse");
        dir.mkdirs();
        return dir;
    }
}
