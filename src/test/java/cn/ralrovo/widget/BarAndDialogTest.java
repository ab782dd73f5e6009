package cn.ralrovo.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

    /** The views an included action bar holds, by the ids ActionBarLayout looks up. */
    private static RelativeLayout bar(Activity activity) {
        RelativeLayout bar = new RelativeLayout(activity);
        bar.setId(R.id.include_action_bar);
        int[] texts = {R.id.title, R.id.titleCount, R.id.menuText, R.id.randomChange};
        int[] images = {R.id.back, R.id.menuImage, R.id.menuImage2};
        for (int id : texts) {
            TextView view = new TextView(activity);
            view.setId(id);
            bar.addView(view);
        }
        for (int id : images) {
            ImageView view = new ImageView(activity);
            view.setId(id);
            view.setVisibility(View.GONE);
            bar.addView(view);
        }
        View line = new View(activity);
        line.setId(R.id.line);
        bar.addView(line);
        activity.setContentView(bar);
        return bar;
    }

    @Test
    public void actionBarWiresTitleMenuAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = bar(activity);
        final int[] menuClicks = {0};
        ActionBarLayout actionBar = new ActionBarLayout(activity, root, "标题", true, () -> menuClicks[0]++);
        assertEquals("标题", actionBar.mTitleView.getText().toString());
        assertEquals(View.VISIBLE, actionBar.mMenuImage.getVisibility());

        actionBar.mMenuImage.performClick();
        actionBar.mMenuTextView.performClick();
        assertEquals(2, menuClicks[0]);
        assertFalse(activity.isFinishing());
        actionBar.mBackImage.performClick();
        assertTrue(activity.isFinishing());

        Activity light = Robolectric.buildActivity(Activity.class).setup().get();
        bar(light);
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
        WindowManager.LayoutParams params = centered.getWindow().getAttributes();
        assertEquals(MeasureHelper.getSpecifiedDistance(0.8f), params.width);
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
        assertEquals(MeasureHelper.dip2px(10), bottom.getWindow().getAttributes().y);
    }
}
