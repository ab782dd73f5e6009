/*
 * Shares one circle-crop RequestOptions for avatars and reports or clears Glide's caches. The size
 * report walks Glide's default disk cache folder under the app's cache directory and sums the file
 * lengths.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Locale;

/**
 * Glide 帮助类：圆形头像选项与图片缓存的大小、清理。
 */
public class GlideHelper {

    /**
     * 圆形裁剪，用于头像
     */
    public static RequestOptions mCircleOptions = RequestOptions.circleCropTransform();

    /**
     * Glide 磁盘缓存的大小，例如 "0B"、"12.34KB"、"3.50MB"。
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 12640 bytes is 12.34375 KB, shown as "12.34KB". Locale.US keeps a dot as
            // the decimal separator.
            return String.format(Locale.US, "%.2fKB", size / 1024d);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024d / 1024d);
    }

    /**
     * 清除内存与磁盘缓存。Called off the main thread: Glide clears its memory cache on the main
     * thread and its disk cache off it.
     */
    public static void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                glide.clearMemory();
            }
        });
        glide.clearDiskCache();
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing folder, so a missing cache reads as
        // 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            // Recurses into subfolders, adding up only file lengths.
            size += getFolderSize(child);
        }
        return size;
    }
}
