/*
 * Tests PermissionHelper's check of grant results and its rule for requesting permissions under
 * Robolectric. Permissions are granted on the shadow application one at a time, and the last
 * request each activity made is read back from its shadow.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.ralrovo.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PermissionHelperTest {

    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    @Test
    public void grantResults() {
        // Every entry must be granted, and an empty result array counts as not granted.
        assertTrue(PermissionHelper.isGrant(new int[]{G, G}));
        assertFalse(PermissionHelper.isGrant(new int[]{G, D}));
        assertFalse(PermissionHelper.isGrant(new int[0]));
    }

    @Test
    public void asksForTheWholeSetOnlyWhileOneIsMissing() {
        String[] both = {PermissionHelper.PERMISSION_CAMER, PermissionHelper.PERMISSION_ACCESS_FINE_LOCATION};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Only the camera permission is granted at first, leaving fine location missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSION_CAMER);

        assertFalse(PermissionHelper.isCheckSuccessPermission(both));
        // While either permission is missing, needPermission returns true and requests the whole
        // array, not just the missing entry, under the caller's request code 7.
        assertTrue(PermissionHelper.needPermission(activity, both, 7));
        assertArrayEquals(both, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(7, shadow.getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSION_ACCESS_FINE_LOCATION);
        assertTrue(PermissionHelper.isCheckSuccessPermission(both));
        // A fresh activity is used so that any request recorded here cannot be the one left over
        // from the first activity.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // Once everything asked for is granted, both the array form and the single-string form
        // return false and make no request at all.
        assertFalse(PermissionHelper.needPermission(second, both, 8));
        assertFalse(PermissionHelper.needPermission(second, PermissionHelper.PERMISSION_CAMER, 9));
        assertNull(shadowOf(second).getLastRequestedPermission());
        // An ungranted single permission is requested as a one-element array.
        assertTrue(PermissionHelper.needPermission(second, PermissionHelper.PERMISSION_READ_CALENDAR, 10));
        assertArrayEquals(new String[]{PermissionHelper.PERMISSION_READ_CALENDAR},
                shadowOf(second).getLastRequestedPermission().requestedPermissions);
    }
}
