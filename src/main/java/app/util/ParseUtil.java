package app.util;

import android.text.TextUtils;

import app.update.StringCipher;

public class ParseUtil {

    private static final String TAG = StringCipher.decrypt("");

    private ParseUtil() {

    }

    public static boolean getBoolean(Boolean b) {
        return getBooleanOr(b, false);
    }

    public static boolean getBooleanOr(Boolean b, boolean def) {
        return b != null ? b : def;
    }

    public static float getFloat(Float b) {
        return getFloatOr(b, 0f);
    }

    public static float getFloatOr(Float b, float def) {
        return b != null ? b : def;
    }

    public static int getInt(Integer i) {
        return getIntOr(i, 0);
    }

    public static int getIntFromNumber(Number n) {
        return getIntOr(n, 0);
    }

    public static int getIntOr(Number n, int def) {
        return n != null ? n.intValue() : def;
    }

    public static long getLong(Long i) {
        return getLongOr(i, 0L);
    }

    public static long getLongOr(Long l, long def) {
        return l != null ? l : def;
    }

    public static boolean parseBoolean(String s) {
        return parseBooleanOr(s, false);
    }

    public static boolean parseBooleanOr(String s, boolean def) {
        return !TextUtils.isEmpty(s) ? Boolean.parseBoolean(s) : def;
    }

    public static double parseDoubleOr(String s, double def) {
        if (!TextUtils.isEmpty(s)) {
            try {
                def = Double.parseDouble(s);

            } catch (Throwable e) {
                Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
            }
        }
        return def;
    }

    public static float parseFloat(String s) {
        return parseFloatOr(s, 0f);
    }

    public static float parseFloatOr(String s, float def) {
        if (!TextUtils.isEmpty(s)) {
            try {
                def = Float.parseFloat(s);

            } catch (Throwable e) {
                Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
            }
        }
        return def;
    }

    public static int parseInt(String s) {
        return parseIntOr(s, 0);
    }

    public static int parseIntOr(String s, int def) {
        if (!TextUtils.isEmpty(s)) {
            try {
                def = Integer.parseInt(s);

            } catch (NumberFormatException e) {
                Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
            }
        }
        return def;
    }

    public static long parseLong(String s) {
        return parseLongOr(s, 0L);
    }

    public static long parseLongOr(String s, long def) {
        if (!TextUtils.isEmpty(s)) {
            try {
                def = Long.parseLong(s);

            } catch (NumberFormatException e) {
                Logger.errorTagThrowable(TAG, StringCipher.decrypt(""), e);
            }
        }
        return def;
    }
}
