/*
 * Adds a 1-pixel gap above every RecyclerView item.
 */
package com.ralrovo.withpath.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TestItem extends RecyclerView.ItemDecoration {
  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Set after the super call, which leaves the other sides as it set them, so only the top
    // offset is 1.
    outRect.top = 1;
  }
}
