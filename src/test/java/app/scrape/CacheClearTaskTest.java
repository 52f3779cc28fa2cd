/*
 * Checks that pausing MainActivity deletes its cache directory, and that Utils.deleteRecursively
 * removes a nested tree and reports whether it did. The first test places a file two levels deep
 * in the cache, pauses the activity, then polls for up to about 5 seconds.
 */
package app.scrape;

import static org.junit.Assert.*;

import com.quatelio.comiccolor.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CacheClearTaskTest {

    @Test
    public void pausingMainActivityEmptiesTheCache() throws Exception {
        // No category data, so no thumbnail loads write into the cache while it is cleared.
        System.setProperty("firebase.database.file", "no-such-file.json");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            File cache = controller.get().getCacheDir();
            File tree = new File(cache, "img/1");
            tree.mkdirs();
            Files.write(new File(tree, "page.jpg").toPath(), new byte[]{1});
            // The cache directory itself is expected to disappear, not just its contents.
            controller.pause();
            for (int i = 0; i < 250 && cache.exists(); i++) {
                Thread.sleep(20);
            }
            assertFalse(cache.exists());
        } finally {
            // Cleared in finally so later tests in the same JVM see the property unset even if the
            // assert fails.
            System.clearProperty("firebase.database.file");
        }
    }

    @Test
    public void deleteRecursivelyRemovesANestedTree() throws Exception {
        File root = Files.createTempDirectory("tree").toFile();
        new File(root, "a/b").mkdirs();
        Files.write(new File(root, "a/b/c.txt").toPath(), new byte[]{1});
        Files.write(new File(root, "d.txt").toPath(), new byte[]{1});
        // Returns true once the whole tree, files and subfolders included, is gone; a second call
        // on the missing root returns false.
        assertTrue(Utils.deleteRecursively(root));
        assertFalse(root.exists());
        assertFalse(Utils.deleteRecursively(root));
    }
}
