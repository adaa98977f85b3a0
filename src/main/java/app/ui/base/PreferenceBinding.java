/*
 * Links a component to one preference key. bind gives the key, the default and a ValueSetter that
 * receives key and value. A StatusListener can refuse a change by returning false, and the setters
 * return the binding for chaining.
 */
package app.ui.base;

import android.view.View;

import app.plugin.Preferences;

/**
 * 组件与配置项的绑定
 */
public interface PreferenceBinding<T> {

    PreferenceBinding<T> bind(String key, T defValue, ValueSetter<T> setter);

    PreferenceBinding<T> setStatusListener(StatusListener<T> listener);

    PreferenceBinding<T> setPreferences(Preferences preferences);

    String getKey();

    T getKeyValue();

    interface ValueSetter<T> {
        void set(String key, T value);
    }

    interface StatusListener<T> {
        /**
         * @return 是否接受并保存这次改变
         */
        boolean onValueChanged(View view, String key, T value);
    }
}
