/*
 * Tints a SwitchCompat's thumb and track with two-state color lists keyed on the checked state,
 * using colors from the app's resources. The static entry point takes both drawables and the
 * context from the switch and passes them to PublicFriendColor.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;

import cn.ralrovo.R;

/**
 * 开关着色：打开时滑块黄色，关闭时滑块白色、轨道灰色。
 */
public class DrawableCompatUtils {

    private Context mContext;

    public DrawableCompatUtils(Context context) {
        mContext = context;
    }

    public static void setYellowWhite(SwitchCompat switchCompat) {
        new DrawableCompatUtils(switchCompat.getContext())
                .PublicFriendColor(switchCompat.getThumbDrawable(), switchCompat.getTrackDrawable());
    }

    public void PublicFriendColor(Drawable thumb, Drawable track) {
        int yellow = ContextCompat.getColor(mContext, R.color.yellow_dark_1);
        // ColorStateList uses the first state set that matches. The empty set matches everything,
        // so it must come last as the unchecked fallback. Putting it first would give every state
        // the fallback color.
        int[][] states = {{android.R.attr.state_checked}, {}};
        DrawableCompat.setTintList(thumb, new ColorStateList(states,
                new int[]{yellow, ContextCompat.getColor(mContext, R.color.white)}));
        DrawableCompat.setTintList(track, new ColorStateList(states,
                new int[]{yellow, ContextCompat.getColor(mContext, R.color.black_5_bg_or_border_or_line)}));
    }
}
