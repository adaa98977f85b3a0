/*
 * Robolectric tests for FileUtils on a temporary folder. A copy creates missing parent folders,
 * and it reports false without creating the target when the source is absent. Clearing a folder
 * keeps the folder, while recursive deletion removes it. Saving a PNG writes a new file but leaves
 * an existing one untouched while still returning true.
 */
package app.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyMakesTheTargetFolderAndRefusesAMissingSource() throws Exception {
        File src = folder.newFile("a.bin");
        // 5000 bytes cycling through all 256 byte values, so a copy that drops or reorders data
        // fails the array comparison.
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(src.toPath(), bytes);
        // Neither new nor new/dir exists yet, so the copy must create both parent folders.
        File dest = new File(folder.getRoot(), "new/dir/b.bin");

        assertTrue(FileUtils.copyFileByPath(src.getPath(), dest.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));

        File other = new File(folder.getRoot(), "c.bin");
        // A missing source must fail before any output file is opened, which the exists check
        // confirms.
        assertFalse(FileUtils.copyFile(new File(folder.getRoot(), "missing"), other));
        assertFalse(other.exists());
    }

    @Test
    public void deleteContentsKeepsTheFolderAndDeleteRecursivelyRemovesIt() throws Exception {
        File dir = folder.newFolder("d");
        new File(dir, "1").createNewFile();
        new File(dir, "2").createNewFile();

        // Only the two files go; the folder itself must survive and end up empty.
        FileUtils.deleteDirectoryContents(dir);
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);

        new File(dir, "3").createNewFile();
        FileUtils.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void savingAPngLeavesAnExistingFileAsItIs() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File fresh = new File(folder.getRoot(), "sub/new.png");
        assertTrue(FileUtils.saveBitmapAsPng(bitmap, fresh));
        assertTrue(fresh.length() > 0);

        File existing = folder.newFile("old.png");
        Files.write(existing.toPath(), new byte[]{1, 2, 3});
        // An existing target still counts as success, yet its three bytes must stay as written.
        assertTrue(FileUtils.saveBitmapAsPng(bitmap, existing));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(existing.toPath()));
    }
}
