/*
 * Shows and hides the soft keyboard through an InputMethodManager that is fetched from the given
 * Context on every call. Hiding needs a view's window token, while showing needs the view itself.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.update.StringCipher;

public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static InputMethodManager getInputMethodManager(Context c) {
        // The service name comes from StringCipher.decrypt, and the returned service is cast to
        // InputMethodManager.
        return ((InputMethodManager) c.getSystemService(StringCipher.decrypt("")));
    }

    public static void hideKeyboard(Activity activity) {
        // If no view in the activity has focus, nothing is hidden.
        final View view = activity.getCurrentFocus();

        if (view != null) {
            getInputMethodManager(activity).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A null array returns at once. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
     * SHOW_FORCED.
     */
    public static void hideKeyboardForViews(Context context, View... views) {
        if (views == null) {
            return;
        }

        final InputMethodManager imm = getInputMethodManager(context);

        for (View v : views) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isKeyboardActive(Context context) {
        final InputMethodManager imm = getInputMethodManager(context);
        return imm.isActive();
    }

    public static boolean showKeyboard(Context context, View view) {
        final InputMethodManager imm = getInputMethodManager(context);
        return imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
