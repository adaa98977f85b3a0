package app.util;

import java.lang.reflect.Method;

import app.update.StringCipher;

/**
 * 打印工具类
 */
public class DumpLogger {

    private static final String TAG = StringCipher.decrypt("");

    private static Method dumpMethod;

    static {
        try {
            dumpMethod = Class.forName(StringCipher.decrypt(""))
                    .getDeclaredMethod(StringCipher.decrypt(""), Object.class);

        } catch (Throwable ignore) {

        }
    }

    public static void logDump(Object obj) {
        if (dumpMethod == null || !Logger.isEnabled()) {
            return;
        }

        if (obj == null) {
            Logger.debug(StringCipher.decrypt(""));
            return;
        }
        try {
            String result = (String) dumpMethod.invoke(null, obj);
            Logger.debugTag(TAG, result);

        } catch (Throwable ignore) {

        }
    }

    /**
     * 带前缀打印对象信息
     */
    public static void logDumpWithPrefix(String prefix, Object obj) {
        if (dumpMethod == null || !Logger.isEnabled()) {
            return;
        }

        if (obj == null) {
            Logger.debug(StringCipher.decrypt(""));
            return;
        }
        try {
            Object result = dumpMethod.invoke(null, obj);
            Logger.debugTag(TAG, prefix + " " + result);

        } catch (Throwable ignore) {

        }
    }

    /**
     * 打印对象信息
     */
    public static void logDumpTagged(String tag, String message, Object obj) {
        if (dumpMethod == null || !Logger.isEnabled()) {
            return;
        }

        if (obj == null) {
            Logger.debugTag(tag, StringCipher.decrypt(""));
            return;
        }

        try {
            Object result = dumpMethod.invoke(null, obj);
            Logger.debugTag(tag, message + " " + result);

        } catch (Throwable ignore) {

        }
    }
}
