package cn.ralrovo.helpers;

import android.content.Context;

import javax.net.ssl.SSLSocketFactory;

/**
 * 信任 assets 中证书（例如 withpathproduct.crt）的 SSLSocketFactory，由 SSLManager 创建。
 */
public class HttpsCa {

    public static SSLSocketFactory getSSLSocketFactory(Context context, String crtName) {
        return new SSLManager().getSSLSocketFactory_CRT(context, crtName);
    }
}
