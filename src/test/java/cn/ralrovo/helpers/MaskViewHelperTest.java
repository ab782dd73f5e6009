package cn.ralrovo.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ralrovo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskViewHelperTest {

    /**
     * Gives the child its id, hides it and attaches it, returning it typed so the test can assert
     * on it.
     */
    private static <T extends View> T add(FrameLayout parent, T child, int id) {
        child.setId(id);
        child.setVisibility(View.GONE);
        parent.addView(child);
        return child;
    }

    @Test
    public void loadingOverlaysShowAndHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout loading = add(root, new FrameLayout(activity), R.id.default_loading_request);
        // The text view is nested inside the loading overlay rather than placed directly under
        // root.
        TextView loadingText = add(loading, new TextView(activity), R.id.loadingText);
        View handle = add(root, new View(activity), R.id.default_loading_handle);
        // The helper is created only after every view with the expected ids is in place under
        // root.
        MaskViewHelper mask = new MaskViewHelper(root);

        mask.showRequestLoading("加载中");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("加载中", loadingText.getText().toString());
        // After the call with no argument the label is still expected to read the same text.
        mask.showRequestLoading();
        assertEquals("加载中", loadingText.getText().toString());

        mask.showHandleLoading();
        assertEquals(View.VISIBLE, handle.getVisibility());
        mask.hideHandleLoading();
        assertEquals(View.GONE, handle.getVisibility());
    }
}
