/*
 * Runs the looping pager adapters under Robolectric. The first test drives an anonymous
 * BaseLoopPagerAdapter subclass backed by a list that it grows after setAdapter. It checks that
 * one item gives a plain count of one, while several give Integer.MAX_VALUE with the pager parked
 * near the middle on real item 0. It also checks that virtual positions fold back onto real ones
 * by remainder and that a destroyed page comes back as convertView. The banner tests build a
 * NormalLoopPagerAdapter whose indicator strip sits in a RelativeLayout, then check dot count,
 * strip placement and which dot is activated.
 */
package cn.ralrovo.adapter;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ralrovo.base.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseLoopPagerAdapterTest {

    @Test
    public void pagesLoopAroundTheRealItems() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        final List<String> items = new ArrayList<>();
        final List<Integer> selected = new ArrayList<>();
        final List<View> converted = new ArrayList<>();
        // The subclass records every real position passed to onPageItemSelected and every
        // convertView passed to getView, so the assertions can see what the base adapter hands
        // down.
        BaseLoopPagerAdapter adapter = new BaseLoopPagerAdapter(pager) {
            @Override public int getPagerCount() { return items.size(); }
            @Override public Object getItem(int position) { return items.get(position); }
            @Override public void onPageItemSelected(int position) { selected.add(position); }
            @Override public View getView(int position, View convertView, ViewGroup container) {
                converted.add(convertView);
                // A recycled view is reused as is; the cast holds because this getView only ever
                // returns TextViews.
                TextView view = convertView == null ? new TextView(container.getContext()) : (TextView) convertView;
                view.setText(items.get(position));
                return view;
            }
        };
        pager.setAdapter(adapter);

        // Items are added after setAdapter, so the adapter only learns the new size through
        // notifyDataSetChanged; with a single item the test expects no looping, just a count of 1.
        items.add("a");
        adapter.notifyDataSetChanged();
        assertEquals(1, adapter.getCount());

        items.addAll(Arrays.asList("b", "c"));
        adapter.notifyDataSetChanged();
        // With three items the virtual range becomes Integer.MAX_VALUE pages, leaving room to
        // scroll a long way in either direction.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        int current = pager.getCurrentItem();
        // The start page must be a multiple of the item count so that it shows real item 0, and
        // within 3 of the midpoint; the double-delta overload of assertEquals allows that slack.
        assertEquals(0, current % 3);
        assertEquals(Integer.MAX_VALUE / 2, current, 3);

        // Because current is a multiple of 3, current + 4 leaves a remainder of 4 % 3 = 1, so the
        // listener must receive real position 1.
        adapter.onPageSelected(current + 4);
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Virtual page 3002 gives 3002 % 3 = 2, which is item "c".
        TextView page = (TextView) adapter.instantiateItem(container, 3 * 1000 + 2);
        assertEquals("c", page.getText().toString());
        // After destroyItem, the next instantiate at 3004 (3004 % 3 = 1, item "b") must receive
        // the same TextView as convertView, so destroyed views are kept for reuse.
        adapter.destroyItem(container, 3 * 1000 + 2, page);
        TextView next = (TextView) adapter.instantiateItem(container, 3 * 1000 + 4);
        assertSame(page, next);
        assertEquals("b", next.getText().toString());
    }

    @Test
    public void bannerShowsOneIndicatorPerImageAndMarksTheSelectedOne() {
        LinearLayout indicators = new LinearLayout(RuntimeEnvironment.getApplication());
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        NormalLoopPagerAdapter adapter = banner(pager, indicators);

        // With only one image the strip stays empty, which matches the one-item case above where
        // there is no looping.
        adapter.notifyDataSetChanged(Arrays.asList("http://127.0.0.1:1/a.png"));
        assertEquals(0, indicators.getChildCount());
        adapter.notifyDataSetChanged(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        assertEquals(3, indicators.getChildCount());
        // getRules returns one slot per RelativeLayout verb, and a nonzero slot means the rule is
        // set, so the adapter must have centred the strip horizontally and pinned it to the
        // parent's bottom.
        int[] rules = ((RelativeLayout.LayoutParams) indicators.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0 && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);

        // Offsets from the current page pick real positions 2 and then 1; only the most recent dot
        // may stay activated.
        adapter.onPageSelected(pager.getCurrentItem() + 2);
        assertTrue(indicators.getChildAt(2).isActivated());
        adapter.onPageSelected(pager.getCurrentItem() + 1);
        assertTrue(indicators.getChildAt(1).isActivated());
        assertFalse(indicators.getChildAt(2).isActivated());
    }

    @Test
    public void bannerReloadedWithFewerImagesKeepsMarkingPages() {
        LinearLayout indicators = new LinearLayout(RuntimeEnvironment.getApplication());
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        NormalLoopPagerAdapter adapter = banner(pager, indicators);

        adapter.notifyDataSetChanged(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        // The third dot is selected before the list shrinks to two images, so its index 2 no
        // longer exists once the strip is rebuilt.
        adapter.onPageSelected(pager.getCurrentItem() + 2);
        adapter.notifyDataSetChanged(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"));
        assertEquals(2, indicators.getChildCount());
        // Selecting after the reload must still mark a dot, even though the earlier selected index
        // is now out of range.
        adapter.onPageSelected(pager.getCurrentItem() + 1);
        assertTrue(indicators.getChildAt(1).isActivated());
    }

    /** A banner whose indicators sit in a RelativeLayout, as in the home screen's layout. */
    private static NormalLoopPagerAdapter banner(ViewPager pager, LinearLayout indicators) {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; the strip has to be
        // inside a RelativeLayout before the adapter is built, because the adapter reads its
        // layout params as RelativeLayout ones.
        parent.addView(indicators, new RelativeLayout.LayoutParams(-2, -2));
        NormalLoopPagerAdapter adapter = new NormalLoopPagerAdapter(pager, indicators);
        pager.setAdapter(adapter);
        return adapter;
    }
}
