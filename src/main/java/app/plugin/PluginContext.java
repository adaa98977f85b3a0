/*
 * Owns one of each shared plugin part, created with the instance, and its getters return those
 * same objects on every call. All code that reaches it through AppContext therefore shares one
 * preference store, theme, controller, provider and main-thread Handler. The theme wraps
 * DefaultTheme's shared attributes.
 */
package app.plugin;

import android.content.Context;

import app.plugin.descriptor.Environment;
import app.ui.theme.DefaultTheme;

/**
 * 插件级共享部件：配置、主题、资源、环境，由 AppContext 交出
 */
public class PluginContext {

    private final Preferences preferences;
    private final Theme theme = new Theme(DefaultTheme.DEFAULT_ATTRS);
    private final ResourceProvider resourceProvider;
    private final Controller controller = new Controller();
    private final Provider provider = new Provider();
    private final Environment environment = new Environment();

    /**
     * @param context       用于读写配置的 Context
     * @param pluginPackage 插件（资源所在）的包名
     */
    public PluginContext(Context context, String pluginPackage) {
        // MODE_PRIVATE keeps the file to this app; two PluginContexts given the same package name
        // read and write one file.
        this.preferences = new Preferences(context.getSharedPreferences(pluginPackage, Context.MODE_PRIVATE));
        this.resourceProvider = new ResourceProvider(pluginPackage);
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Theme getTheme() {
        return theme;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public Controller getController() {
        return controller;
    }

    public Provider getProvider() {
        return provider;
    }

    public Environment getEnvironment() {
        return environment;
    }
}
