/*
 * Wraps null checks on a Bundle and an Intent; each method returns true only when its argument is
 * null.
 */
package cn.ralrovo.helpers;

import android.content.Intent;
import android.os.Bundle;

/**
 * 有关判断值是否为空的工具类。在特殊场景下，减少冗长的代码
 * 代码中可能需要判断多个值不为空，则这些值可以封装在 Bundle 中
 */
public class NullHelper {

    public static boolean isNullBundle(Bundle bundle) {
        return bundle == null;
    }

    public static boolean isNullIntent(Intent intent) {
        return intent == null;
    }
}
