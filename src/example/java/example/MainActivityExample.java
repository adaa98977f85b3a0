/*
 * Starts MainActivity through Robolectric's full setup and drains the main looper with Screen.idle
 * so posted work has run. It then prints whether the activity is finishing and, for the latest
 * dialog, whether it shows, its visible texts, and its visible View and ImageView counts.
 */
package example;

import android.app.AlertDialog;

import com.sky.xposed.share.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The module's own launcher screen, launched, and what shows on it. Its texts are hidden strings.
 * Run: mvn -q test -Dtest=MainActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println(activity.getClass().getName() + " resumed: " + !activity.isFinishing());
        System.out.println("dialog showing: " + (dialog != null && dialog.isShowing()));
        if (dialog != null) {
            System.out.println("dialog texts: " + Screen.texts(dialog.getWindow().getDecorView()));
            // Screen.find skips any view that is not VISIBLE along with its subtree, so both
            // counts include only shown views.
            System.out.println("dialog views: " + Screen.find(dialog.getWindow().getDecorView(), android.view.View.class).size()
                    + ", images: " + Screen.find(dialog.getWindow().getDecorView(), android.widget.ImageView.class).size());
        }
    }
}
