/*
 * Null-safe emptiness checks, and two ways to turn a list of strings into one string: joined with
 * a separator, or as a JSON array.
 */
package cn.ralrovo.helpers;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.Collection;
import java.util.List;

/**
 * 集合帮助类
 */
public class ListHelper {

    /**
     * 非空且至少有一个元素
     */
    public static boolean isValidList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isValidCollection(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * 用分隔符连接，例如 ("," , [a, b]) 得到 "a,b"；无效列表得到 ""。
     */
    public static String listConvertString(String separator, List<String> list) {
        if (!isValidList(list)) {
            return "";
        }
        // Elements are appended as text, so a null element becomes "null".
        return TextUtils.join(separator, list);
    }

    /**
     * 大鹏格式：服务器接收的 JSON 数组字符串，例如 ["音乐","旅游"]。
     */
    public static String getDaPengFormat(List<String> list) {
        // JSONArray quotes each element and escapes special characters, so values containing
        // quotes or commas stay intact.
        return new JSONArray(list).toString();
    }
}
