/*
 * Robolectric tests for Dialogs and LoadingDialog. A list dialog shows its title and hands back
 * the clicked ListItem. An input dialog starts from the callback's current value and reports text
 * only when confirmed, not when cancelled. A loading dialog shows its message.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.plugin.AppContext;
import app.plugin.PluginContext;
import app.ui.list.LoadingDialog;
import app.ui.model.ListItem;
import app.ui.widget.Callbacks;
import app.ui.widget.ChoiceItem;

import example.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppContext context;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only Dimens is initialised, not the whole ModuleSetup, before the AppContext is built.
        Dimens.initDimens(activity);
        context = new AppContext(activity, new PluginContext(activity, "dialogs"));
    }

    @Test
    public void listDialogHandsBackThePickedItem() {
        ChoiceItem owner = new ChoiceItem(context);
        // ChoiceOption is an inner class, so each option is made through a ChoiceItem instance;
        // ids 5 and 6 differ from positions 0 and 1 on purpose.
        List<ListItem> items = Arrays.asList(owner.new ChoiceOption(5, "Five"), owner.new ChoiceOption(6, "Six"));
        List<ListItem> picked = new ArrayList<>();
        Dialogs.showListDialog(context, "Pick", items, picked::add);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pick", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(1);
        // Clicking position 1 must hand back the option with id 6, showing the item itself is
        // passed, not its index.
        assertEquals(6, picked.get(0).getId());
    }

    @Test
    public void inputDialogStartsFromTheValueAndHandsBackTheConfirmedText() {
        List<String> entered = new ArrayList<>();
        Callbacks.TextInputCallback callback = new Callbacks.TextInputCallback() {
            @Override
            public String getValue() {
                return "old";
            }

            @Override
            public void onTextChanged(View view, String value) {
                entered.add(value);
            }
        };

        Dialogs.showInputDialog(context, "Name", "hint", 5, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = Screen.find(dialog.getWindow().getDecorView(), EditText.class).get(0);
        // The field starts from getValue, which returns old.
        assertEquals("old", edit.getText().toString());
        // Text typed before Cancel must never reach onTextChanged.
        edit.setText("cancelled");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screen.idle();
        assertTrue(entered.isEmpty());

        // A second dialog is opened, because the first was dismissed by Cancel.
        Dialogs.showInputDialog(context, "Name", "hint", 5, callback);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("new");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
        // Confirming delivers the typed text exactly once.
        assertEquals(Arrays.asList("new"), entered);
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage("Downloading");
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The message is searched among every text under the dialog's decor view, so the test does
        // not depend on which widget shows it.
        assertTrue(Screen.texts(shown.getWindow().getDecorView()).contains("Downloading"));
    }
}
