/*
 * Holds form parameters as an ordered list of pairs, so a key may repeat and pairs are sent in the
 * order they were added, and turns them into a URL-encoded form body.
 */
package cn.ralrovo.network;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 表单参数列表（同名参数可出现多次），NetVolley 用它代替 Map 生成请求体。
 */
public class VolleyParams extends ArrayList<Pair<String, String>> {

    /**
     * key=value&key=value，键和值都按 paramsEncoding 做 URL 编码。
     */
    public byte[] encodeParameters(String paramsEncoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Pair<String, String> param : this) {
                // The separator goes before every pair except the first, so an empty list gives an
                // empty byte array. For example, (a, 1) and (b, "x y") give a=1&b=x+y.
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(param.first, paramsEncoding))
                        .append('=')
                        .append(URLEncoder.encode(param.second, paramsEncoding));
            }
            return encoded.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }
}
