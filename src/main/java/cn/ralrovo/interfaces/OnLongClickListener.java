package cn.ralrovo.interfaces;

import android.view.View;

/**
 * Long press callback that also reports the item position.
 */
public interface OnLongClickListener {
    /**
     *
     * @param v the view that long been pressed
     * @param position {BBSAdapter} if data has header,the right position is datas[position -1]
     * @return is longClick event is on consumed
     */
    boolean onLongClick(View v, int position);
}
