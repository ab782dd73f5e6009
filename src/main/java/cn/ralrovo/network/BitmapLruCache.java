/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader. LruCache evicts the
 * least recently used bitmaps once their total byte count passes the limit.
 */
package cn.ralrovo.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存缓存，按图片字节数计算大小。
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * @param maxSizeMB 缓存上限，单位 MB
     */
    public BitmapLruCache(int maxSizeMB) {
        // For example, 8 gives 8 * 1024 * 1024 = 8388608 bytes, which matches the byte units that
        // sizeOf reports.
        super(maxSizeMB * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
