/*
 * Acts as a dialog show listener that asks for the soft keyboard on its EditText each time the
 * dialog appears. Dialogs.showInputDialog registers it, and the boolean returned by
 * KeyboardUtils.showKeyboard is ignored.
 */
package app.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public final class ShowKeyboardListener implements DialogInterface.OnShowListener {

    public final Context context;
    public final EditText editText;

    public ShowKeyboardListener(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        KeyboardUtils.showKeyboard(context, editText);
    }
}
