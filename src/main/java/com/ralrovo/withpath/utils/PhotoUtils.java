/*
 * Lists image file paths from the external MediaStore.
 */
package com.ralrovo.withpath.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统相册
 */
public class PhotoUtils {

    /**
     * 系统相册中全部图片的文件路径，按加入相册的时间从早到晚
     */
    public static List<String> getSystemPhotoList(Context context) {
        List<String> result = new ArrayList<>();
        // Only the DATA column is projected, so column 0 is the path. Sorting by DATE_ADDED with
        // no direction is ascending.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED);
        // query may return null; the caller then gets an empty list, not null.
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }
}
