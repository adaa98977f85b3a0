/*
 * Holds one shared, empty StyleAttrs, so lookups on it return the caller's default.
 */
package app.ui.theme;

import app.ui.base.StyleAttrs;

/**
 * 默认样式：不设置任何项，各组件使用自己的默认值
 */
public final class DefaultTheme {

    public static final StyleAttrs DEFAULT_ATTRS = new StyleAttrs();

    private DefaultTheme() {
    }
}
