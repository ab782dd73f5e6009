/*
 * Tests FileHelper's folder paths, all built on the application's external files dir, along with
 * generated file names, suffix extraction, saving a bitmap and copying a file into a folder that
 * does not exist yet.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import cn.ralrovo.base.BaseApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FileHelperTest {

    @Test
    public void foldersLieUnderTheAppFilesDir() {
        // Each path is the external files dir plus a trailing slash, and every subfolder path also
        // ends with a slash.
        String base = BaseApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
        assertEquals(base, FileHelper.getBasePath());
        assertEquals(base + "compress/", FileHelper.getBaseCompressPath());
        assertEquals(base + "map/", FileHelper.getBaseMapPath());
        assertEquals(base + "record/", FileHelper.getBaseRecordPath());
        assertEquals(base + "chatFavorite/", FileHelper.getBaseChatFavoritePath());

        String name = FileHelper.getWorldOnlyFileName();
        // A generated name is 32 lowercase hex characters and differs between calls; the overload
        // that takes a suffix appends it.
        assertTrue(name.matches("[0-9a-f]{32}"));
        assertNotEquals(name, FileHelper.getWorldOnlyFileName());
        assertTrue(FileHelper.getWorldOnlyFileName(".m4a").endsWith(".m4a"));
        // The dot in the directory name is ignored, so the suffix runs from the last dot and
        // includes it; a name with no dot gives an empty suffix.
        assertEquals(".mp3", FileHelper.getFileSuffix("dir.v2/a.mp3"));
        assertEquals("", FileHelper.getFileSuffix("noSuffix"));
    }

    @Test
    public void savesBitmapsAndCopiesFilesIntoNewFolders() throws Exception {
        // A 4x4 bitmap is saved as a .jpg directly inside the compress folder.
        File saved = FileHelper.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(saved.isFile());
        assertEquals(FileHelper.getBaseCompressPath(), saved.getParent() + "/");
        assertTrue(saved.getName().endsWith(".jpg"));

        // The sub folder does not exist yet, so copyFile has to create it; the copy must match the
        // source byte for byte.
        String target = FileHelper.getBaseChatFavoritePath() + "sub/copy.jpg";
        assertTrue(FileHelper.copyFile(saved, target));
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(new File(target).toPath()));
        // Given an existing file's path where a folder is expected, this overload is expected to
        // return an empty string.
        assertEquals("", FileHelper.saveBitmap(saved.getAbsolutePath(), "x", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }
}
