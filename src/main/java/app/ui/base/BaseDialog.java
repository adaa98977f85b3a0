/*
 * Plain Dialog built on an AppContext, which serves as its Context.
 */
package app.ui.base;

import android.app.Dialog;

import app.plugin.AppContext;

public class BaseDialog extends Dialog {
    public BaseDialog(AppContext app) {
        super(app);
    }
}
