/*
 * Shows a dialog that closes when the finger is dragged down more than 200 pixels. Before closing
 * it sends a cancel request for joining a random group, with a null listener, so the result is not
 * observed.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.request.RoadRequest;

public class SlideXDialog extends BaseDialog {

  public SlideXDialog(Context context) {
    super(context);
  }

  float mDownY;

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mDownY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        // Vertical distance from the down point, e.g. down at y 100 and move to 350 gives 250,
        // which passes the threshold.
        float downY = event.getY() - mDownY;
        if (downY > 200) {
          new RoadRequest().cancelIntoRandomGroup(null);
          dismiss();
        }
        break;
      case MotionEvent.ACTION_UP:
        break;
    }

    // Every touch event is consumed, whether or not it closes the dialog.
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.pop_x_road;
  }

  @Override
  public int getWidth() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public int getHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }
}
