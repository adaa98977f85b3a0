/*
 * Gives typed access to one SharedPreferences. Getters return the stored value or the given
 * default, and the read variants fix that default at 0, 0L or null. Every put opens its own editor
 * and ends with apply, so the value is visible at once while the disk write happens in the
 * background.
 */
package app.plugin;

import android.content.SharedPreferences;

/**
 * 基于 SharedPreferences 的配置读写
 */
public class Preferences {

    private final SharedPreferences preferences;

    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    /**
     * putDouble stores raw long bits, so getLong on that key returns the bits, not the number.
     */
    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return preferences.getFloat(key, def);
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public double getDoubleOrDefault(String key, double def) {
        // The default is encoded too, so a missing key decodes back to exactly def; for example,
        // 1.5 is stored as 0x3FF8000000000000.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(def)));
    }

    public int readInt(String key) {
        return getInt(key, 0);
    }

    public long readLong(String key) {
        return getLong(key, 0L);
    }

    public String readString(String key) {
        return getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putDouble(String key, double value) {
        putLong(key, Double.doubleToRawLongBits(value));
    }

    /**
     * Returns this so removals can be chained.
     */
    public Preferences removeKey(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }
}
