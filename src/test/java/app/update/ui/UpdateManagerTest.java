/*
 * Robolectric tests that drive UpdateManager.startUpdate against a local HTTP server started fresh
 * for each test. The tests check what ends up on screen: the share chooser, a started target
 * activity, or a toast. The server answers every path with that path as the body, so a downloaded
 * file's contents name the URL it came from. Each test calls startUpdate, then Screen.finishTasks,
 * and only then checks the outcome.
 */
package app.update.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.sky.xposed.share.ModuleSetup;
import com.sun.net.httpserver.HttpServer;

import example.Screen;
import share.model.ShareInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private HttpServer server;
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one; the real
        // port is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            // Paths beginning with /missing get a 404, which is how a test makes one download in a
            // list fail while the others succeed.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Run after the activity exists, because ModuleSetup.init takes it as its context.
        ModuleSetup.init(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The shared Uris point at files on disk, so reading uri.getPath directly gives back the
     * echoed URL path.
     */
    private static String read(Uri uri) throws Exception {
        return new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void shareHandsTheDownloadedFilesToTheShareSheet() throws Exception {
        new UpdateManager(activity).startUpdate(4, ShareInfo.of("hi", Arrays.asList(base + "/a.jpg", base + "/b.mp4")));
        // The loading dialog is taken before the tasks finish, so the later isShowing check proves
        // it is dismissed once the work ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screen.finishTasks();

        assertFalse(loading.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The file contents "/a.jpg" then "/b.mp4" show that the stream list keeps the order of
        // the URL list.
        assertArrayEquals(new String[]{"/a.jpg", "/b.mp4"}, new String[]{read(files.get(0)), read(files.get(1))});
    }

    @Test
    public void oneItemIsSentAlone() throws Exception {
        new UpdateManager(activity).startUpdate(4, ShareInfo.ofSingle("one", base + "/c.png"));
        Screen.finishTasks();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("/c.png", read(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void friendStartsTheTargetAppWithTheFilesPath() throws Exception {
        // With 1 as the first argument, a target activity is started instead of a chooser,
        // carrying the downloaded file's path as a string extra.
        new UpdateManager(activity).startUpdate(1, ShareInfo.ofSingle("one", base + "/d.jpg"));
        Screen.finishTasks();
        Intent target = shadowOf(activity).getNextStartedActivity();
        // the three extra names are hidden (all empty here), so the path, put last, is what stays
        assertEquals("/d.jpg", new String(Files.readAllBytes(new File(target.getStringExtra("")).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void noInfoOrAFailedDownloadEndsInAMessageAndNoIntent() throws Exception {
        new UpdateManager(activity).startUpdate(4, null);
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());

        // One good URL and one 404 in the same list: the whole share fails, and the good file is
        // not shared alone.
        new UpdateManager(activity).startUpdate(4, ShareInfo.of("x", Arrays.asList(base + "/e.jpg", base + "/missing.jpg")));
        Dialog loading = ShadowDialog.getLatestDialog();
        Screen.finishTasks();
        assertFalse(loading.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the connection itself fails instead of getting a 404.
        server.stop(0);
        new UpdateManager(activity).startUpdate(2, ShareInfo.ofSingle("x", base + "/f.jpg"));
        Screen.finishTasks();
        // Toasts add up over the test: "Nothing to share", "Download failed", then one for the
        // refused connection, three in all.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
