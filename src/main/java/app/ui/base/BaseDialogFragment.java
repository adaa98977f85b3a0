/*
 * Base for dialog fragments that run on a plugin AppContext built from the host activity. onCreate
 * creates that context, onCreateView hands off to the subclass's createView, and onViewCreated
 * passes the fragment arguments to initViews, in that order. The remaining methods are shortcuts
 * that delegate to the AppContext for preferences, controller, provider, theme, resources and
 * environment, so they all need onCreate to have run first.
 */
package app.ui.base;

import android.app.DialogFragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.AppContext;
import app.plugin.Controller;
import app.plugin.PluginContext;
import app.plugin.Preferences;
import app.plugin.Provider;
import app.plugin.ResourceProvider;
import app.plugin.Theme;
import app.plugin.descriptor.Environment;
import app.ui.common.ConfigHolder;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Null until onCreate; every helper below dereferences it.
     */
    public AppContext app;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public abstract void initViews(View view, Bundle args);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built per fragment instance from the host activity and the config held by ConfigHolder.
        // getActivity is non-null here because onCreate runs while the fragment is attached.
        this.app = new AppContext(getActivity(), ConfigHolder.getConfig());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null when the fragment was shown without a bundle, so initViews
        // implementations must handle a null args.
        initViews(view, getArguments());
    }

    public int getIntPrefOr(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public long getLongPref(String key) {
        return getPreferences().readLong(key);
    }

    public long getLongPrefOr(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public String getStringPref(String key) {
        return getPreferences().readString(key);
    }

    public String getStringPrefOr(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public Controller getController() {
        return app.getController();
    }

    public Provider getProvider() {
        return app.getProvider();
    }

    public int getThemedResource(int resId) {
        // Uses the id itself as the fallback, so an id the theme does not override comes back
        // unchanged.
        return getPluginTheme().getResourceOrDefault(resId, resId);
    }

    public Theme getPluginTheme() {
        return app.getPluginTheme();
    }

    public Uri getUriFor(int resId) {
        return getResourceProvider().getUri(resId);
    }

    public Preferences removePreference(String key) {
        return getPreferences().removeKey(key);
    }

    public ResourceProvider getResourceProvider() {
        return app.getResourceProvider();
    }

    public Context getAppContext() {
        return app.getApplicationContext();
    }

    public ClassLoader getAppClassLoader() {
        return app.getClassLoader();
    }

    /**
     * Narrows the platform return type, so subclass code calling getContext receives this
     * AppContext rather than the activity.
     */
    @Override
    public AppContext getContext() {
        return app;
    }

    public PluginContext getConfig() {
        return app.getPluginContext();
    }

    public Preferences getPreferences() {
        return app.getPreferences();
    }

    public Handler getHandler() {
        return getEnvironment().getHandler();
    }

    public Environment getEnvironment() {
        return app.getEnvironment();
    }

    public boolean getFlag(String key) {
        // A missing key reads as false.
        return getFlagOr(key, false);
    }

    public boolean getFlagOr(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    /**
     * Unlike getIntPrefOr, this passes no default; Preferences.readInt decides what a missing key
     * yields.
     */
    public int getIntPref(String key) {
        return getPreferences().readInt(key);
    }

}
