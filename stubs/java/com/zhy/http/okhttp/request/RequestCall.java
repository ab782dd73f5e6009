// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a built request; execute
// runs it on okhttp3's threads and reports to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request mRequest;
    /**
     * Always 0 here; okhttputils hands each callback the id set on the request builder.
     */
    private final int mId = 0;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public void execute(final FileCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, mId));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final File file = callback.saveFile(response, main, mId);
                    main.post(() -> callback.onResponse(file, mId));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(call, e, mId));
                } finally {
                    response.close();
                }
            }
        });
    }
}
