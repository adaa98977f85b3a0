package app.util;

import android.util.Log;

import app.update.StringCipher;

/**
 * 日志打印工具类
 */
public class Logger {

    private static final String PREFIX = StringCipher.decrypt("");
    public static final String TAG = StringCipher.decrypt("");

    private static boolean enabled = false;

    public static void debug(String message) {
        if (!enabled) {
            return;
        }
        debugTag(TAG, message);
    }

    public static void debugTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.d(PREFIX + tag, message);
    }

    public static void debugTagThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.d(PREFIX + tag, message, throwable);
    }

    public static void error(String message) {
        if (!enabled) {
            return;
        }
        errorTag(TAG, message);
    }
    public static void errorTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.e(PREFIX + tag, message);
    }

    public static void errorTagThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.e(PREFIX + tag, message, throwable);
    }

    public static void errorThrowable(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        errorTagThrowable(TAG, message, throwable);
    }

    public static void info(String message) {
        if (!enabled) {
            return;
        }
        infoTag(TAG, message);
    }

    public static void infoTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.i(PREFIX + tag, message);
    }

    public static void infoTagThrowable(String tag, String message, Throwable e) {
        if (!enabled) {
            return;
        }
        Log.i(PREFIX + tag, message, e);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void verbose(String message) {
        if (!enabled) {
            return;
        }
        verboseTag(TAG, message);
    }

    public static void verboseTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.v(PREFIX + tag, message);
    }

    public static void verboseTagThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.v(PREFIX + tag, message, throwable);
    }

    public static void warn(String message) {
        if (!enabled) {
            return;
        }
        warnTag(TAG, message);
    }

    public static void warnTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.w(PREFIX + tag, message);
    }

    public static void warnTagThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.w(PREFIX + tag, message, throwable);
    }
}
