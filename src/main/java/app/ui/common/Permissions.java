/*
 * Wraps runtime permission checks so that below API 23 (M) every permission is reported as granted
 * and no request is made.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public final class Permissions {

    private Permissions() {
    }

    public static int checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }

        // Before API 23 permissions are granted at install time.
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below M nothing is requested, so this call never leads to the activity's permission result
     * callback.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, code);
        }
    }
}
