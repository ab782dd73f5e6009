/*
 * Checks two widgets. ActionBarLayout, bound to the inflated action bar layout, must show the
 * title, send clicks on both the menu image and the menu text to one listener, and finish the
 * activity on back. The shorter constructor with false must give a white bar with a text_important
 * title. BaseDialog subclasses are checked with their defaults: a width from
 * getSpecifiedDistance(0.8f), 80% of the screen height, and center gravity. Overridden gravity, y
 * and height must reach the window attributes as given, and setY must convert its dip value to
 * pixels.
 */
package cn.ralrovo.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.helpers.MeasureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BarAndDialogTest {

    /** The screens' action bar: the layout they include. */
    private static View bar(Activity activity) {
        // The bar becomes the whole content, so the views that ActionBarLayout looks up by id
        // exist in the activity.
        activity.setContentView(R.layout.include_action_bar);
        return activity.findViewById(R.id.include_action_bar);
    }

    @Test
    public void actionBarWiresTitleMenuAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = bar(activity);
        final int[] menuClicks = {0};
        // With true the menu is shown, and the lambda counts its clicks.
        ActionBarLayout actionBar = new ActionBarLayout(activity, root, "标题", true, () -> menuClicks[0]++);
        assertEquals("标题", actionBar.mTitleView.getText().toString());
        assertEquals(View.VISIBLE, actionBar.mMenuImage.getVisibility());

        actionBar.mMenuImage.performClick();
        actionBar.mMenuTextView.performClick();
        // The image and the text both reach the same listener, so there are two clicks.
        assertEquals(2, menuClicks[0]);
        assertFalse(activity.isFinishing());
        actionBar.mBackImage.performClick();
        assertTrue(activity.isFinishing());

        Activity light = Robolectric.buildActivity(Activity.class).setup().get();
        bar(light);
        // This constructor is given no root view; it works on the bar that bar(light) just set as
        // content.
        ActionBarLayout white = new ActionBarLayout(light, "", false);
        assertEquals(ContextCompat.getColor(light, R.color.white),
                ((ColorDrawable) white.mBackLayout.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(light, R.color.text_important), white.mTitleView.getCurrentTextColor());
    }

    @Test
    public void dialogWindowTakesItsSizeGravityAndOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog centered = new BaseDialog(activity) {
            @Override
            public int getLayoutId() {
                return R.layout.test_dialog;
            }
        };
        centered.show();
        // The attributes are read after show, from the window that is showing.
        WindowManager.LayoutParams params = centered.getWindow().getAttributes();
        assertEquals(MeasureHelper.getSpecifiedDistance(0.8f), params.width);
        // The default height is the screen height times 0.8, cut down to an int.
        assertEquals((int) (MeasureHelper.getScreenHeight() * 0.8), params.height);
        assertEquals(Gravity.CENTER, params.gravity);

        BaseDialog bottom = new BaseDialog(activity) {
            @Override
            public int getLayoutId() {
                return R.layout.test_dialog;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getY() {
                // A y from getY is put into params.y as it is, while setY below goes through
                // dip2px, so the two paths differ in units.
                return 12;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        };
        bottom.show();
        params = bottom.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(12, params.y);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        bottom.setY(10);
        // setY(10) stores dip2px(10), not 10.
        assertEquals(MeasureHelper.dip2px(10), bottom.getWindow().getAttributes().y);
    }
}
