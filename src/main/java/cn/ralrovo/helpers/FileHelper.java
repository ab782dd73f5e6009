/*
 * Computes storage paths under the app's external files directory, makes collision-free names, and
 * writes bitmaps or copies files to disk. Every directory getter builds on getBasePath and ends
 * with "/", so callers append a file name directly. The getters create nothing on disk; saveBitmap
 * and copyFile create missing directories themselves.
 */
package cn.ralrovo.helpers;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import cn.ralrovo.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 文件帮助类：应用目录（都以 / 结尾，位于应用的外部文件目录下）、唯一文件名与图片保存。
 */
public class FileHelper {

    public static String getBasePath() {
        // Needs shared storage to be mounted, since getExternalFilesDir returns null when it is
        // not.
        return BaseApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    /**
     * 压缩后的图片
     */
    public static String getBaseCompressPath() {
        return getBasePath() + "compress/";
    }

    /**
     * 地图截图
     */
    public static String getBaseMapPath() {
        return getBasePath() + "map/";
    }

    /**
     * 录音
     */
    public static String getBaseRecordPath() {
        return getBasePath() + "record/";
    }

    /**
     * 聊天收藏的图片
     */
    public static String getBaseChatFavoritePath() {
        return getBasePath() + "chatFavorite/";
    }

    /**
     * 全局唯一的文件名（不带后缀）
     */
    public static String getWorldOnlyFileName() {
        // A random UUID without its dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getWorldOnlyFileName(String suffix) {
        return getWorldOnlyFileName() + suffix;
    }

    /**
     * 带点的后缀，例如 "a.mp3" 得到 ".mp3"，没有后缀时为 ""。
     */
    public static String getFileSuffix(String fileName) {
        int index = fileName.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives ".gz", and ".hidden" gives ".hidden".
        return index < 0 ? "" : fileName.substring(index);
    }

    /**
     * 保存为 JPEG 文件 dirPath + name + ".jpg"，目录不存在时创建；返回路径，失败时为 ""。
     */
    public static String saveBitmap(String dirPath, String name, Bitmap bitmap) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If directory creation fails, the FileOutputStream below throws and "" is returned.
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // try-with-resources closes the stream before this value reaches the caller, so the
            // file is complete when the path is used.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 以唯一文件名保存到压缩目录
     */
    public static File saveBitmap(Bitmap bitmap) {
        // On failure the inner call returns "", so the result is a File with an empty path.
        return new File(saveBitmap(getBaseCompressPath(), getWorldOnlyFileName(), bitmap));
    }

    public static boolean copyFile(File source, String targetPath) {
        File target = new File(targetPath);
        // Parent directories are created first, and an existing target is overwritten.
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存到系统相册，并提示结果。
     */
    public static void saveGallery(String name, Bitmap bitmap) {
        // insertImage returns the new item's content URI as a string, or null when the insert
        // fails.
        String uri = MediaStore.Images.Media.insertImage(
                BaseApplication.getContext().getContentResolver(), bitmap, name, null);
        ToastHelper.showToast(uri != null ? "已保存到相册" : "保存失败，请稍后再试");
    }
}
