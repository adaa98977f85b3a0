package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.ui.TaskExecutors;

/**
 * Helpers of the examples (and tests): what a view tree shows, and running the main thread's queue.
 */
public final class Screen {

    private Screen() {
    }

    /** The texts of the visible TextViews (EditTexts among them), in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            out.add(text.getText().toString());
        }
        return out;
    }

    /** The visible views of that type, in tree order. */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }

    /**
     * Runs what the main thread has queued. The input dialog shows and hides the keyboard through a
     * system service whose name the first commit hides, so that lookup gives null here: its
     * NullPointerException is passed over and the rest of the queue runs.
     */
    public static void idle() {
        while (true) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (NullPointerException e) {
                if (!e.getStackTrace()[0].getClassName().startsWith("app.ui.common.KeyboardUtils")) {
                    throw e;
                }
            }
        }
    }

    /** Waits for the tasks queued on the shared single thread, then runs the main thread's queue. */
    public static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutors.executeSingleThread(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        idle();
    }
}
