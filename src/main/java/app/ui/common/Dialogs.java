/*
 * Builds two kinds of AlertDialog. A list dialog wraps the items in a TitleAdapter and reports the
 * tapped item through ItemCallback. An input dialog puts one EditText inside a padded FrameLayout,
 * prefills it from the callback and sets its keyboard type through ViewUtils. It then shows the
 * keyboard via ShowKeyboardListener when the dialog appears and hides it through KeyboardUtils on
 * dismiss. The padding values are Dimens fields, so Dimens.initDimens must have run first or they
 * are all zero.
 */
package app.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.update.StringCipher;
import app.ui.adapter.TitleAdapter;
import app.ui.widget.Callbacks;
import app.plugin.AppContext;
import app.ui.model.ListItem;

import java.util.List;

public final class Dialogs {

    private Dialogs() {
    }

    public static void hideKeyboardOnDismiss(Context context, EditText editText, DialogInterface d) {
        KeyboardUtils.hideKeyboardForViews(context, editText);
    }

    public static void showListDialog(Context context, String title, List<ListItem> items, final ItemCallback callback) {
        // context is cast to AppContext, so passing any other kind of Context throws
        // ClassCastException.
        final TitleAdapter adp = new TitleAdapter((AppContext) context);
        adp.setItems(items);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // which is the tapped row position, and the adapter maps it back to the ListItem that is
        // handed to the callback.
        builder.setAdapter(adp, (dialog, which) -> callback.onItemSelected(adp.getItem(which)));
        builder.setTitle(title);
        builder.show();
    }

    public static void showInputDialog(Context context, String title, String hint, int inputType, final Callbacks.TextInputCallback callback) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(Layouts.newFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.setPadding(Dimens.dp24, Dimens.dp14, Dimens.dp24, 0);

        final EditText editText = new EditText(context);
        // Shifting right by one halves the horizontal padding: at density 2, dp4 is 8 px, so the
        // left and right sides get 4 px each.
        editText.setPadding(Dimens.dp4 >> 1, Dimens.dp4, Dimens.dp4 >> 1, Dimens.dp4);
        // With a null callback the field starts empty and the positive button only closes the
        // dialog, because its listener checks for null.
        editText.setText(callback != null ? callback.getValue() : null);
        editText.setTextSize(14);
        editText.setHint(hint);
        editText.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewUtils.setInputTypeByIndex(editText, inputType);

        layout.addView(editText);

        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(
                        StringCipher.decrypt(""),
                        (d, w) -> {
                            if (callback != null) {
                                callback.onTextChanged(editText, editText.getText().toString());
                            }
                        })
                .setNegativeButton(
                        StringCipher.decrypt(""),
                        null)
                .create();
        dialog.setOnShowListener(new ShowKeyboardListener(context, editText));
        dialog.setOnDismissListener(x -> KeyboardUtils.hideKeyboardForViews(context, editText));
        dialog.show();
    }

    @FunctionalInterface
    public interface ItemCallback {
        void onItemSelected(ListItem item);
    }
}
