/*
 * Tests GlideHelper.getCacheSize, which should total the files under the image_manager_disk_cache
 * folder in the cache dir, including nested folders, and format the sum in B, KB or MB.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    /**
     * setLength gives the file its size without writing any data, and mkdirs creates any missing
     * folders first.
     */
    private static void file(File dir, String name, long length) throws Exception {
        dir.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw")) {
            file.setLength(length);
        }
    }

    @Test
    public void cacheSizeAddsUpTheImageCacheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before the folder exists the size is "0B".
        assertEquals("0B", GlideHelper.getCacheSize(context));
        File cache = new File(context.getCacheDir(), "image_manager_disk_cache");
        file(cache, "a", 1000);
        assertEquals("1000B", GlideHelper.getCacheSize(context));
        file(new File(cache, "sub"), "b", 1048);
        // 1000 + 1048 = 2048 bytes, which is 2.00KB; the 1048 bytes sit in a subfolder, so nested
        // files are counted.
        assertEquals("2.00KB", GlideHelper.getCacheSize(context));
        file(cache, "c", 3 * 1024 * 1024);
        // 2048 + 3145728 = 3147776 bytes, and 3147776 / 1048576 ≈ 3.0020, which formats as 3.00MB.
        assertEquals("3.00MB", GlideHelper.getCacheSize(context));
        // A file in a sibling folder of the cache dir must not be counted.
        file(new File(context.getCacheDir(), "other"), "d", 5000);
        assertEquals("3.00MB", GlideHelper.getCacheSize(context));
    }
}
