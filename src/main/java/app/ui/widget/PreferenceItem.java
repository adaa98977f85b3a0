/*
 * Base class for widgets bound to one preference key. It holds the Preferences store, the key, the
 * default value and an optional StatusListener; subclasses supply getKeyValue and bindValue. bind
 * reads the current value, hands it to an optional ValueSetter, then calls bindValue. Later edits
 * go through confirmChange, which asks the listener. The bind* helpers differ only in where
 * Preferences comes from and which setter and listener they pass.
 */
package app.ui.widget;

import android.view.View;

import app.plugin.AppContext;
import app.plugin.Preferences;
import app.ui.base.PreferenceBinding;
import app.ui.base.StyleAttrs;
import app.ui.base.Visitable;
import app.update.StringCipher;

public abstract class PreferenceItem<T> extends BaseFrameLayout implements PreferenceBinding<T> {
    private T defValue;
    private Preferences preferences;
    private String key;
    private StatusListener<T> statusListener;

    public PreferenceItem(AppContext context) {
        super(context);
    }

    public PreferenceItem(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    public static boolean applyVisibility(Visitable target, View view, String key, Object value) {
        // Casts value to Boolean, so a non-Boolean value throws ClassCastException. Always reports
        // success.
        target.setVisibility((Boolean) value);
        return true;
    }

    @Override
    public PreferenceBinding<T> bind(String key, T defValue, ValueSetter<T> setter) {
        // A null key throws NullPointerException before any field changes.
        if (key == null) {
            throw new NullPointerException(StringCipher.decrypt(""));
        }
        this.key = key;
        this.defValue = defValue;
        // getKeyValue reads through the stored preferences, so setPreferences must run before
        // bind; bindFull keeps that order.
        T value = getKeyValue();
        if (setter != null) {
            setter.set(key, value);
        }
        bindValue(key, value);
        return this;
    }

    @Override
    public PreferenceBinding<T> setStatusListener(StatusListener<T> listener) {
        this.statusListener = listener;
        return this;
    }

    @Override
    public PreferenceBinding<T> setPreferences(Preferences preferences) {
        this.preferences = preferences;
        return this;
    }

    /**
     * 绑定Value
     */
    abstract public void bindValue(String key, T value);

    public T getDefValue() {
        return defValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public StatusListener<T> getStatusListener() {
        return statusListener;
    }

    /**
     * 确认状态改变
     */
    public boolean confirmChange(View view, String key, T value) {
        // With no listener, every change is accepted.
        return statusListener == null || statusListener.onValueChanged(view, key, value);
    }

    public PreferenceItem<T> bindSimple(Preferences preferences, String key, T defValue) {
        return bindFull(preferences, key, defValue, null, null);
    }

    /**
     * 绑定配置
     */
    public PreferenceItem<T> bindFull(Preferences preferences, String key, T defValue, ValueSetter<T> setter, StatusListener<T> listener) {
        // The listener is set after bind. This still works because the callbacks installed by
        // bindValue read it through confirmChange at edit time.
        setPreferences(preferences).bind(key, defValue, setter).setStatusListener(listener);
        return this;
    }

    public PreferenceItem<T> bindKeyValue(String key, T defValue) {
        return bindWithContext(key, defValue, null, null);
    }

    public PreferenceItem<T> bindVisibility(String key, T visible, Visitable target) {
        // Only a Boolean default is accepted, since both the setter and ViewEventListener cast
        // values to Boolean.
        if (!(visible instanceof Boolean)) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        // The setter applies the stored value to target at bind time; ViewEventListener applies
        // each later change and always allows it.
        return bindWithContext(key, visible, (st, it) -> target.setVisibility((Boolean) it), new ViewEventListener(target));
    }

    public PreferenceItem<T> bindWithContext(String key, T defValue, ValueSetter<T> setter, StatusListener<T> listener) {
        // Takes Preferences from this widget's AppContext.
        return bindFull(getXContext().getPreferences(), key, defValue, setter, listener);
    }

    public PreferenceItem<T> bindWithStatus(String key, T defValue, StatusListener<T> listener) {
        return bindWithContext(key, defValue, null, listener);
    }
}
