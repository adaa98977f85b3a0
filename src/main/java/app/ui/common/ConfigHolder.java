/*
 * Keeps one PluginContext in a static field that all callers share; getConfig returns null until
 * setConfig has been called.
 */
package app.ui.common;

import app.plugin.PluginContext;

public final class ConfigHolder {

    private static PluginContext config;

    public static PluginContext getConfig() {
        return config;
    }

    public static void setConfig(PluginContext config) {
        ConfigHolder.config = config;
    }
}
