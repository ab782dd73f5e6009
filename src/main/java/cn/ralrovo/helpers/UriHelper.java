/*
 * Classifies content URIs by comparing their text with the MediaStore external and internal media
 * prefixes. Images also match a fixed download-provider prefix or any URI ending in lowercase
 * ".jpg"; videos have no such extra check.
 */
package cn.ralrovo.helpers;

import android.net.Uri;
import android.provider.MediaStore;

public class UriHelper {
    public static boolean isImageUri(Uri uri) {
        Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri imgInternalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        boolean uriFromPath = uri.toString().startsWith("content://com.ralrovo.withpath/download/") ||
                uri.toString().endsWith(".jpg");
        boolean isUri = uri.toString().startsWith(imgUri.toString()) ||
                uri.toString().startsWith(imgInternalUri.toString()) ||
                (uriFromPath);

        return isUri;
    }

    public static boolean isVideoUri(Uri uri) {
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri videoInternalUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        boolean isUri = uri.toString().startsWith(videoUri.toString()) ||
                uri.toString().startsWith(videoInternalUri.toString());

        return isUri;
    }

}
