/*
 * Checks and requests Android runtime permissions, one at a time or in groups, and reads the grant
 * results that come back. init must run before isCheckSuccessPermission and the array form of
 * needPermission, because both check against the stored context. The single-permission
 * needPermission checks against the Activity passed in. needPermission returns true when it has
 * issued a request; the Activity then receives the results, which isGrant can check.
 */
package cn.ralrovo.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 请求权限相关帮助类，用于同时请求多个权限，方便快捷
 */
public class PermissionHelper {
    public static String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String PERMISSION_READ_EXTERNAL_STORAGE =Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String PERMISSION_READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static String PERMISSION_CAMER =Manifest.permission.CAMERA ;
    public static String PERMISSION_ACCESS_FINE_LOCATION =Manifest.permission.ACCESS_FINE_LOCATION;

    private static Context mContext;

    public static void init(Context context){
        PermissionHelper.mContext = context;
    }

    /**
     * True only when every listed permission is granted; an empty array gives true.
     */
    public static boolean isCheckSuccessPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * As soon as any permission is missing, the whole array is requested, including permissions
     * already granted, and the loop stops.
     */
    public static boolean needPermission(Activity context, String[] permissions,int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, permissions, requestCode);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断用户是否允许权限，未允许时发起请求。
     * @param context
     * @param permission
     * @return
     */
    public static boolean needPermission(Activity context, String permission,int requestCode){
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            return true;
        }
        return false;
    }

    /**
     * An empty results array counts as not granted; otherwise every entry must be
     * PERMISSION_GRANTED.
     */
    public static boolean isGrant(int[] grantResults) {
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
