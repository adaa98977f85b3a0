package app.util;

import android.util.Log;

import app.update.StringCipher;

/**
 * 堆栈工具类
 */
public final class StackUtil {

    private StackUtil() {
    }

    public static void printNpeStack() {
        if (!Logger.isEnabled()) {
            return;
        }
        Logger.error(Log.getStackTraceString(new NullPointerException(StringCipher.decrypt(""))));
    }

    public static void printStack() {
        if (!Logger.isEnabled()) {
            return;
        }
        Exception exception = new Exception(StringCipher.decrypt(""));
        Logger.error(exception.getMessage());
        StackTraceElement[] stackTrace = exception.getStackTrace();
        for (StackTraceElement traceElement : stackTrace) {
            Logger.error(traceElement.toString());
        }
    }
}
