/*
 * Reads int values from its StyleAttrs by key; a missing key or an int[] value yields the given
 * default.
 */
package app.plugin;

import app.ui.base.StyleAttrs;

/**
 * 插件主题：按资源编号取主题中的资源，未设置时返回默认值
 */
public class Theme {

    private final StyleAttrs attrs;

    public Theme(StyleAttrs attrs) {
        this.attrs = attrs;
    }

    public int getResourceOrDefault(int key, int def) {
        return attrs.getInt(key, def);
    }
}
