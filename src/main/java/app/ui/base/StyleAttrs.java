/*
 * Stores per-key style values, each an Integer or an int[], in a SparseArray. Typed getters test
 * the stored object's type and return the caller's default on a miss or a mismatch. getColor,
 * getDimension and getSize are aliases of getInt, and getColors and getGradient are aliases of
 * getIntArray.
 */
package app.ui.base;

import android.util.SparseArray;

/**
 * 样式属性：样式键（各组件的 Attributes / ...Style 编号）对应一个 int 或 int[]
 */
public class StyleAttrs {

    private final SparseArray<Object> values = new SparseArray<>();

    public StyleAttrs() {
    }

    /**
     * Entries are copied one by one, so the copy can change independently, though int[] values
     * stay shared with other.
     */
    public StyleAttrs(StyleAttrs other) {
        for (int i = 0; i < other.values.size(); i++) {
            values.put(other.values.keyAt(i), other.values.valueAt(i));
        }
    }

    public StyleAttrs set(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public int getInt(int key, int def) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : def;
    }

    public int getColor(int key, int def) {
        return getInt(key, def);
    }

    public int getDimension(int key, int def) {
        return getInt(key, def);
    }

    public int getSize(int key, int def) {
        return getInt(key, def);
    }

    public int[] getIntArray(int key, int[] def) {
        Object value = values.get(key);
        return value instanceof int[] ? (int[]) value : def;
    }

    public int[] getColors(int key, int[] def) {
        return getIntArray(key, def);
    }

    public int[] getGradient(int key, int[] def) {
        return getIntArray(key, def);
    }
}
