/*
 * Robolectric tests for preference rows bound to keys in one Preferences store. A switch saves its
 * state unless its status listener returns false, and it can drive another view's visibility. A
 * choice row shows the saved index and saves the picked one. Number rows keep the default's type
 * (int, long, double) and store the default on empty or unparsable input. A text row saves and
 * shows its text.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.plugin.AppContext;
import app.plugin.PluginContext;
import app.plugin.Preferences;
import app.ui.common.Dimens;

import example.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceRowsTest {

    private AppContext context;
    private Preferences prefs;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dimens.initDimens(activity);
        context = new AppContext(activity, new PluginContext(activity, "rows"));
        // The rows write through the same AppContext, so prefs reads exactly what they store.
        prefs = context.getPreferences();
    }

    /** Clicks the row, types into its input dialog and confirms; gives the dialog's EditText. */
    private static EditText enter(View row, String text) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = Screen.find(dialog.getWindow().getDecorView(), EditText.class).get(0);
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
        return edit;
    }

    @Test
    public void switchSavesItsStateUnlessTheListenerRefuses() {
        SwitchItem item = new SwitchItem(context);
        // Clicking an unchecked row bound with default false stores true under its key.
        item.bindKeyValue("on", false);
        item.performClick();
        assertTrue(prefs.getBoolean("on", false));

        SwitchItem vetoed = new SwitchItem(context);
        // A status listener returning false cancels the change: the switch stays off and nothing
        // is stored.
        vetoed.bindWithStatus("vetoed", false, (view, key, value) -> false);
        vetoed.performClick();
        assertFalse(vetoed.isChecked());
        assertFalse(prefs.getBoolean("vetoed", false));
    }

    @Test
    public void switchBoundToVisibilityShowsAndHidesItsTarget() {
        DividerView target = new DividerView(context);
        SwitchItem item = new SwitchItem(context);
        // The target follows the switch at once: hidden for the default false, shown after one
        // click.
        item.bindVisibility("shown", false, target);
        assertEquals(View.GONE, target.getVisibility());
        item.performClick();
        assertEquals(View.VISIBLE, target.getVisibility());
        // A null default is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new SwitchItem(context).bindVisibility("x", null, target));
    }

    @Test
    public void choiceShowsTheSavedItemAndSavesThePickedOne() {
        // The stored 1 overrides the default 0, so the row shows B, the label at index 1.
        prefs.putInt("mode", 1);
        ChoiceItem item = new ChoiceItem(context);
        item.setChooseItem("A", "B", "C");
        item.setStyle(ChoiceItem.ChoiceKeys.DIALOG);
        item.bindKeyValue("mode", 0);
        assertEquals("B", item.getDisplayItem().getLabel());

        item.performClick();
        // Picking index 2 in the dialog stores 2 and updates the shown label to C.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Screen.idle();
        assertEquals(2, prefs.getInt("mode", -1));
        assertEquals("C", item.getDisplayItem().getLabel());
    }

    @Test
    public void numberRowSavesTheNumberAndKeepsTheDefaultForEmptyOrBadInput() {
        NumberPreferenceView item = new NumberPreferenceView(context);
        item.bindKeyValue("count", 7);
        EditText edit = enter(item, "42");
        // Bound to an int default, the input takes signed whole numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, edit.getInputType());
        assertEquals(42, prefs.getInt("count", -1));
        assertTrue(Screen.texts(item).contains("42"));

        // Empty text and the unparsable 4x both store the default 7, replacing the saved 42.
        enter(item, "");
        assertEquals(7, prefs.getInt("count", -1));
        enter(item, "4x");
        assertEquals(7, prefs.getInt("count", -1));
    }

    @Test
    public void numberRowKeepsTheDefaultsTypeAndRefusesTextInputTypes() {
        NumberPreferenceView item = new NumberPreferenceView(context);
        // A long default makes the row save longs, so 9000000000, beyond int range, is kept
        // exactly.
        item.bindKeyValue("size", 5L);
        enter(item, "9000000000");
        assertEquals(9000000000L, prefs.getLong("size", -1));

        NumberPreferenceView ratio = new NumberPreferenceView(context);
        // A double default makes the row parse and save doubles, such as 2.25.
        ratio.bindKeyValue("ratio", 0.5d);
        enter(ratio, "2.25");
        assertEquals(2.25d, prefs.getDoubleOrDefault("ratio", 0), 0);

        assertThrows(IllegalArgumentException.class, () -> item.setInputType(3));
    }

    @Test
    public void textRowSavesAndShowsTheText() {
        StringPreferenceView item = new StringPreferenceView(context);
        item.bindKeyValue("caption", "none");
        EditText edit = enter(item, "Holiday");
        // Only the class bits are compared, so any flags the row adds to TYPE_CLASS_TEXT are
        // allowed.
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals("Holiday", prefs.getString("caption", null));
        assertTrue(Screen.texts(item).contains("Holiday"));
    }
}
