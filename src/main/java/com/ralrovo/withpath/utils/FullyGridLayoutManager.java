package com.ralrovo.withpath.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 按全部格子测量高度的网格布局，RecyclerView 为 wrap_content 时（如放在 ScrollView 里）
 * 一次排出所有行。支持库 28 的 GridLayoutManager 自动测量已经这样做，这里不必另行测量。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
