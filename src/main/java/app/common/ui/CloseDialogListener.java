/*
 * Stateless button listener that dismisses the clicked dialog; one shared instance serves every
 * dialog button wired to it.
 */
package app.common.ui;

import android.content.DialogInterface;

/**
 * 对话框关闭点击监听器
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {

    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
