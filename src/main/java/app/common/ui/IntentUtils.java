/*
 * Starts activities from URIs, explicit component names or caller-built intents. A failed launch
 * becomes a false result plus a log entry or a toast, not an exception. Component launches build
 * an explicit intent and go through startActivitySafely, which also guards against a null context
 * or intent. TAG and URL_PREFIX are computed once, at class load.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.update.StringCipher;
import app.util.Logger;
import app.util.Toaster;

/**
 * Intent / Activity 启动工具集合
 */
public final class IntentUtils {

    private static final String TAG = StringCipher.decrypt("");

    public static final String URL_PREFIX = StringCipher.decrypt("");

    private IntentUtils() {
        // 禁止外部实例化
    }

    /**
     * 按 URI 启动 Activity，失败时提示。
     */
    public static boolean openUri(Context context, String uri) {
        try {
            Intent intent = new Intent(StringCipher.decrypt(""));
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            // Any Throwable, including no activity for the uri or a malformed uri, shows a toast
            // and returns false.
            Toaster.showText(StringCipher.decrypt(""));
            return false;
        }
    }

    /**
     * 安全启动 Activity，异常时记录日志并返回 false。
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // A null context or intent returns false without logging.
        if (context != null && intent != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Launch exceptions are logged under TAG and reported as false; Errors still
                // propagate because only Exception is caught.
                Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
                return false;
            }
        }
        return false;
    }

    /**
     * 启动指定包与类名的组件。
     */
    public static boolean startComponentByName(Context context, String packageName, String className) {
        return startComponentWithExtras(context, packageName, className, null);
    }

    /**
     * 启动指定包与类名的组件，并可携带附加数据。
     */
    public static boolean startComponentWithExtras(Context context, String packageName,
                                                   String className, Bundle extras) {
        // Both names must be non-empty, otherwise false is returned without building an intent.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            Intent intent = new Intent();
            // NEW_TASK lets the launch work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(packageName, className);
            if (extras != null) {
                intent.putExtras(extras);
            }
            return startActivitySafely(context, intent);
        }
        return false;
    }

    /**
     * 安全启动 Activity 用于返回结果。
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        // Same guards and logging as startActivitySafely; requestCode is passed through unchanged
        // to onActivityResult.
        if (activity != null && intent != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
                return false;
            }
        }
        return false;
    }

    /**
     * 以 {@link #URL_PREFIX} 拼接后的 URI 打开；无法解析时改用原始 URI。
     */
    public static boolean openUriWithPrefix(Context context, String url) {
        try {
            Intent intent = new Intent(StringCipher.decrypt(""));
            // The prefixed form is tried first; a null from resolveActivity means no installed
            // activity handles it, so the plain url is used instead.
            intent.setData(Uri.parse(URL_PREFIX + url));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setData(Uri.parse(url));
            }
            // If neither form resolves, startActivity throws, and the catch logs it and returns
            // false.
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            Logger.errorThrowable(StringCipher.decrypt(""), throwable);
            return false;
        }
    }

    /**
     * 打开自身包名对应的页面。
     */
    public static void openOwnPackagePage(Context context) {
        openPackagePage(context, context.getPackageName());
    }

    /**
     * 打开指定包名对应的页面
     */
    public static void openPackagePage(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(StringCipher.decrypt(""));
        // The package name is appended directly to a fixed URI prefix; failures are only logged by
        // startActivitySafely.
        intent.setData(Uri.parse(StringCipher.decrypt("") + packageName));
        startActivitySafely(context, intent);
    }
}
