/*
 * Sets up the library's process-wide pieces on a bare Robolectric activity and shows a
 * ToolbarDialogFragment subclass with four preference rows. It drives the rows as a user would and
 * prints the visible texts before and after, then the stored values. onLayoutCreated builds the
 * rows and adds them to the CardLayout. initViews binds those same fields to keys, so it relies on
 * onLayoutCreated having run first.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import app.plugin.AppContext;
import app.plugin.PluginContext;
import app.plugin.Preferences;
import app.ui.base.ToolbarDialogFragment;
import app.ui.common.ConfigHolder;
import app.ui.common.Dimens;
import app.ui.common.ViewUtils;
import app.ui.widget.CardLayout;
import app.ui.widget.ChoiceItem;
import app.ui.widget.ComponentFactory;
import app.ui.widget.NumberPreferenceView;
import app.ui.widget.StringPreferenceView;
import app.ui.widget.SwitchItem;
import app.util.Toaster;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The UI library's start, as a caller of the library uses it: a settings screen with four rows
 * bound to preference keys, clicked and edited, then the saved values and the screen printed.
 * Run: mvn -q test -Dtest=UiLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class UiLibraryExample {

    public static class SettingsFragment extends ToolbarDialogFragment {
        /**
         * The rows are package-private fields so the test can click them directly.
         */
        SwitchItem enabled;
        ChoiceItem mode;
        NumberPreferenceView count;
        StringPreferenceView name;

        @Override
        public void onLayoutCreated(CardLayout layout) {
            AppContext context = getContext();
            ComponentFactory factory = ComponentFactory.getInstance(context);
            enabled = ViewUtils.createItemWithDesc(context, "Enabled", "Share from dialogs");
            mode = factory.create(ChoiceItem.class);
            mode.setName("Mode");
            // The entries are indexed 0 to 2, so the test's clickOnItem(2) picks Moments.
            mode.setChooseItem("Ask", "Friend", "Moments");
            mode.setStyle(ChoiceItem.ChoiceKeys.DIALOG);
            count = factory.create(NumberPreferenceView.class);
            count.setName("Items");
            name = factory.create(StringPreferenceView.class);
            name.setName("Caption");
            // Rows are added in this order, so Screen.texts lists the switch, mode, count and
            // caption texts from top to bottom.
            enabled.accept(layout);
            mode.accept(layout);
            count.accept(layout);
            name.accept(layout);
        }

        @Override
        public void initViews(View root, Bundle args) {
            super.initViews(root, args);
            setTitleText("Settings");
            initBackButton();
            initMenuButton();
            // Each second argument is the row's default while its key is unset; the saved line
            // reads with its own fallbacks instead.
            enabled.bindKeyValue("enabled", false);
            mode.bindKeyValue("mode", 0);
            count.bindKeyValue("count", 9);
            name.bindKeyValue("caption", "none");
        }

        @Override
        public void onPrepareMenu(Menu menu) {
            menu.add("About");
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dimens is initialised before any widget is built, since CardView reads Dimens values in
        // its constructor.
        Dimens.initDimens(activity);
        Toaster.getInstance().withContext(activity);
        // This PluginContext keeps its preferences in a private SharedPreferences file named after
        // the activity's package.
        ConfigHolder.setConfig(new PluginContext(activity, activity.getPackageName()));
        try {
            // setSingletonInstance throws once a singleton exists, for example when another test
            // in the same JVM set it first.
            Picasso.setSingletonInstance(new Picasso.Builder(activity).build());
        } catch (IllegalStateException alreadySet) {
            // one instance per process
        }

        SettingsFragment screen = new SettingsFragment();
        screen.showFromActivity(activity);
        Screen.idle();
        print("shown", screen);

        screen.enabled.performClick();
        screen.mode.performClick();
        // Selects the third entry of the list dialog that the mode row's click just opened.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Screen.idle();
        enter(screen.count, "42");
        enter(screen.name, "Holiday photos");
        print("edited", screen);

        Preferences saved = screen.getPreferences();
        System.out.println("saved: enabled=" + saved.getBoolean("enabled", false)
                + " mode=" + saved.getInt("mode", -1)
                + " count=" + saved.getInt("count", -1)
                + " caption=" + saved.getString("caption", null));
    }

    /**
     * Opens a row's input dialog by clicking the row, types into the dialog's first visible
     * EditText and presses the positive button. It then drains the looper so work posted by the
     * button runs.
     */
    private static void enter(View row, String text) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
    }

    private static void print(String when, SettingsFragment screen) {
        System.out.println(when + ": " + Screen.texts(screen.getLayout()));
    }
}
