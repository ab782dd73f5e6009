/*
 * Records where emoticon pictures live and turns a file name into either a Glide-loadable uri or
 * an asset stream.
 */
package com.ralrovo.withpath.widget.chat;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 表情图片的存放位置
 */
public class ImageBase {

    public enum Scheme {
        /**
         * 应用 assets 下的 emoticon 目录，文件名如 00001.png
         */
        GHQ_ASSETS("emoticon/");

        String mDir;

        Scheme(String dir) {
            mDir = dir;
        }

        /**
         * Glide 能直接加载的地址
         */
        public String toUri(String fileName) {
            return "file:///android_asset/" + mDir + fileName;
        }

        public InputStream open(Context context, String fileName) throws IOException {
            // The caller must close the returned stream.
            return context.getAssets().open(mDir + fileName);
        }
    }
}
