/*
 * A ContextWrapper around any Context that also carries one PluginContext and hands out its parts:
 * preferences, theme, resource provider, controller, provider and environment. Each getter
 * forwards to the PluginContext on every call and caches nothing. getUri goes one step further and
 * turns a resource id into a Uri for the plugin's package.
 */
package app.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import app.plugin.descriptor.Environment;

/**
 * 带插件部件的 Context
 */
public class AppContext extends ContextWrapper {

    private final PluginContext pluginContext;

    public AppContext(Context base, PluginContext pluginContext) {
        super(base);
        this.pluginContext = pluginContext;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public Preferences getPreferences() {
        return pluginContext.getPreferences();
    }

    public Theme getPluginTheme() {
        return pluginContext.getTheme();
    }

    public ResourceProvider getResourceProvider() {
        return pluginContext.getResourceProvider();
    }

    public Uri getUri(int resId) {
        return getResourceProvider().getUri(resId);
    }

    public Controller getController() {
        return pluginContext.getController();
    }

    public Provider getProvider() {
        return pluginContext.getProvider();
    }

    public Environment getEnvironment() {
        return pluginContext.getEnvironment();
    }
}
