// Stand-in for the MagicViewPager library (com.zhy.magicviewpager), which no registry serves: a
// ViewPager page transformer that swings pages about their bottom centre as they slide, up to 20
// degrees for a page one whole width away.
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateDownPageTransformer implements ViewPager.PageTransformer {

    private static final float ROT_MAX = 20.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setRotation(0);
        } else {
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight());
            view.setRotation(ROT_MAX * position);
        }
    }
}
