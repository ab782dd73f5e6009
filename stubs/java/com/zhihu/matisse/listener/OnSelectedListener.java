// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: hears each change of the
// selection inside the picker (the platform's picker reports none).
package com.zhihu.matisse.listener;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
