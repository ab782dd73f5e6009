package cn.ralrovo.interfaces;

import android.view.View;

/**
 * 双击监听：两次点击间隔不超过 DOUBLE_TIME 毫秒时回调 onDoubleClick
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {
    /**
     * A single static timestamp is shared by every instance, so a click on one view followed
     * within 300 ms by a click on another also counts as a double click.
     */
    private static final long DOUBLE_TIME = 300;
    private static long sLastTime = 0;
    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if(currentTime - sLastTime <= DOUBLE_TIME){
            onDoubleClick(view);
        }
        // Updated on every click, so three quick clicks fire onDoubleClick twice.
        sLastTime = currentTime;
    }
    public abstract void onDoubleClick(View v);
}
