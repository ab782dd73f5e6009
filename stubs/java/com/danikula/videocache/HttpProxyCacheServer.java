// Stand-in for the AndroidVideoCache library (com.danikula.videocache), which no registry serves:
// the local caching proxy is not rebuilt; getProxyUrl hands back the original address, so videos
// play straight from it, uncached.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
