package cn.ralrovo.interfaces;

import android.view.View;

/**
 * 双击监听：两次点击间隔不超过 DOUBLE_TIME 毫秒时回调 onDoubleClick
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {
    /**
     * Each instance keeps its own timestamp, so only two clicks on the same listener
     * within 300 ms count as a double click.
     */
    private static final long DOUBLE_TIME = 300;
    private long sLastTime = 0;
    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if(currentTime - sLastTime <= DOUBLE_TIME){
            onDoubleClick(view);
            currentTime = 0;
        }
        // Cleared after a double click, so a third quick click starts a new pair.
        sLastTime = currentTime;
    }
    public abstract void onDoubleClick(View v);
}
