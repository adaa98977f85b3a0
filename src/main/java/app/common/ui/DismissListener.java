/*
 * Stateless dialog button listener that only dismisses the dialog; the shared INSTANCE backs
 * dismiss-only buttons such as the image dialog's.
 */
package app.common.ui;

import android.content.DialogInterface;

/**
 * 对话框关闭点击监听器
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
