/*
 * Runs UpdateManager.startUpdate twice inside Robolectric against a local HttpServer whose single
 * handler answers any path. The first call uses action 4 with two items, and the second uses
 * action 1 with one item. After each call, report waits for the shared single-thread executor and
 * the main looper through Screen.finishTasks. It then prints every file in
 * StorageDirs.getExternalDir with its content, and the next started Intent with its extras.
 * ModuleSetup.init is called on the activity before either hand-off.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.ui.StorageDirs;
import app.update.ui.UpdateManager;
import share.model.ShareInfo;

import com.sky.xposed.share.ModuleSetup;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The share hand-off, called as a share row calls it: the items are served by a small HTTP server
 * of this run on 127.0.0.1, downloaded, and handed on. Prints the files written and what was started.
 * Run: mvn -q test -Dtest=HandOffExample
 */
@RunWith(RobolectricTestRunner.class)
public class HandOffExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A request for /photo.jpg is answered with "bytes of /photo.jpg", so each downloaded
            // file's content names the URL it came from.
            byte[] body = ("bytes of " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ModuleSetup.init(activity);

            System.out.println("action 4, two items:");
            new UpdateManager(activity).startUpdate(4,
                    ShareInfo.of("Look at these", Arrays.asList(base + "/photo.jpg", base + "/clip.mp4")));
            report(activity);

            System.out.println("action 1, one item:");
            new UpdateManager(activity).startUpdate(1, ShareInfo.ofSingle("One photo", base + "/single.jpg"));
            report(activity);
        } finally {
            server.stop(0);
        }
    }

    private static void report(Activity activity) throws Exception {
        Screen.finishTasks();
        // Files are not cleared between reports, so the second report lists the first hand-off's
        // files again.
        for (File file : new File(StorageDirs.getExternalDir()).listFiles()) {
            System.out.println("  file " + file.getName() + ": "
                    + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // getNextStartedActivity removes the intent it returns, so each report sees only what was
        // started since the previous one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("  started: " + started);
        // For action 4 the started intent is a chooser whose EXTRA_INTENT holds the send intent,
        // and that inner intent's extras are printed; otherwise the started intent's own extras
        // are printed.
        Intent inner = started == null ? null : started.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent shown = inner != null ? inner : started;
        if (shown != null && shown.getExtras() != null) {
            Bundle extras = shown.getExtras();
            for (String key : extras.keySet()) {
                System.out.println("    extra '" + key + "' = " + extras.get(key));
            }
        }
    }
}
