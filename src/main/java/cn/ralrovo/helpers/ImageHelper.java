/*
 * Image utilities: video thumbnails, saving bitmaps as files through FileHelper, drawing a View
 * into a bitmap, and working out image or display sizes. Both View-to-bitmap methods share one
 * drawing step. convertViewToBitmap always re-measures with unspecified specs first;
 * convertViewToBitmapInBackground does so only when the view has no width yet.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.view.View;

import java.io.File;

/**
 * 图片帮助类
 */
public class ImageHelper {

    /**
     * @param kind MediaStore.Images.Thumbnails 的 MINI_KIND(1) 或 MICRO_KIND(3)
     */
    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        return ThumbnailUtils.createVideoThumbnail(filePath, kind);
    }

    /**
     * 以唯一文件名保存到压缩目录（FileHelper.saveBitmap）
     */
    public static File bitmap2File(Context context, Bitmap bitmap) {
        return FileHelper.saveBitmap(bitmap);
    }

    public static File drawableId2File(Context context, int drawableId) {
        return bitmap2File(context, BitmapFactory.decodeResource(context.getResources(), drawableId));
    }

    /**
     * 未显示的 View（例如刚 inflate 的）：先按内容测量、布局，再绘制。
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Unspecified specs for both sides let the view report its natural content size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return convertViewToBitmapInBackground(view);
    }

    /**
     * 已布局的 View（在界面中，可能被遮挡）：按当前大小绘制。
     */
    public static Bitmap convertViewToBitmapInBackground(View view) {
        if (view.getWidth() == 0) {
            // Never laid out (inflated without a parent, as RealFriendActivity's avatar): by content.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The view must have a non-zero size here. ARGB_8888 uses 4 bytes per pixel, so 1080×1920
        // takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 图片文件的宽高 {width, height}，只读文件头。
     */
    public static int[] getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the header is read, so no pixels are loaded. When the file cannot be decoded both
        // values come back as -1.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 显示大小 {width, height}：长边超过 max 时等比缩小到 max；宽高未知时为 max 的正方形。
     */
    public static int[] getImageWH(int width, int height, int max) {
        if (width <= 0 || height <= 0) {
            // Also covers the -1 values that getImageWH(String) returns for unreadable files.
            return new int[]{max, max};
        }
        int longSide = Math.max(width, height);
        if (longSide <= max) {
            return new int[]{width, height};
        }
        // Example: 4000×3000 with max 400 has a long side of 4000, giving 400×300. Multiplying
        // before dividing keeps precision in integer math.
        return new int[]{width * max / longSide, height * max / longSide};
    }
}
