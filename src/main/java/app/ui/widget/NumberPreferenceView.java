/*
 * Number-valued preference editor. The runtime type of the default value (Integer, Long, Float or
 * Double) decides how the stored value is read, how typed text is parsed and which Preferences put
 * method saves it. bindValue shows the current value and installs a TextInputCallback. Its
 * onTextChanged parses the text, asks confirmChange, then updates the displayed text and writes
 * the preference. Any other Number type raises IllegalArgumentException.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;

import app.util.ParseUtil;
import app.plugin.AppContext;
import app.plugin.Preferences;
import app.ui.base.StyleAttrs;
import app.update.StringCipher;

public class NumberPreferenceView extends Callbacks<Number> {
    public NumberPreferenceView(AppContext context) {
        super(context);
    }

    public NumberPreferenceView(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    public static Number parseInput(NumberPreferenceView preferenceView, String input, Number defValue) {
        // Static entry point used by the anonymous callback; it delegates to the private parser.
        return preferenceView.parseNumber(input, defValue);
    }

    private Number parseNumber(String input, Number defValue) {
        // Empty or null input returns defValue itself, so clearing the field stores the default
        // once the change is confirmed.
        if (TextUtils.isEmpty(input)) {
            return defValue;
        }
        // The parser is chosen by defValue's type, and defValue's own value is passed as the
        // fallback. For example, defValue 5L with input "12" goes to parseLongOr and comes back as
        // a Long, so onTextChanged stores it with putLong.
        if (defValue instanceof Integer) {
            return ParseUtil.parseIntOr(input, defValue.intValue());
        } else if (defValue instanceof Long) {
            return ParseUtil.parseLongOr(input, defValue.longValue());
        } else if (defValue instanceof Float) {
            return ParseUtil.parseFloatOr(input, defValue.floatValue());
        } else if (defValue instanceof Double) {
            return ParseUtil.parseDoubleOr(input, defValue.doubleValue());
        }
        // A null defValue with non-empty input fails every instanceof check, and getClass() then
        // throws NullPointerException.
        throw new IllegalArgumentException(StringCipher.decrypt("") + defValue.getClass());
    }

    @Override
    public void initView(StyleAttrs attrs) {
        super.initView(attrs);
        // Passes input type 1 through the override below, which applies it and then checks it.
        setInputType(1);
    }

    @Override
    public Number getKeyValue() {
        Number defValue = getDefValue();
        Preferences preferences = getPreferences();
        // Reads with the getter that matches defValue's type; an Integer default, for example,
        // reads getInt(key, default).
        if (defValue instanceof Integer) {
            return preferences.getInt(getKey(), defValue.intValue());
        } else if (defValue instanceof Long) {
            return preferences.getLong(getKey(), defValue.longValue());
        } else if (defValue instanceof Float) {
            return preferences.getFloat(getKey(), defValue.floatValue());
        } else if (defValue instanceof Double) {
            return preferences.getDoubleOrDefault(getKey(), defValue.doubleValue());
        }
        throw new IllegalArgumentException(StringCipher.decrypt("") + defValue.getClass());
    }

    @Override
    public void bindValue(String key, Number value) {
        // Shows the value read by bind. The callback's getValue reads the preferences again each
        // time instead of reusing this value.
        setExtend(value.toString());
        setOnEditChangeListener(new TextInputCallback() {
            @Override
            public String getValue() {
                return getKeyValue().toString();
            }

            @Override
            public void onTextChanged(View view, String value) {
                Number number = parseInput(NumberPreferenceView.this, value, getDefValue());
                // The status listener can veto the change; when it does, nothing is displayed or
                // saved.
                if (confirmChange(view, key, number)) {
                    setExtend(number.toString());
                    Preferences preferences = getPreferences();
                    // number has defValue's type, or is defValue itself for empty input, so this
                    // chain picks the same type that getKeyValue reads back.
                    if (number instanceof Integer) {
                        preferences.putInt(getKey(), number.intValue());
                    } else if (number instanceof Long) {
                        preferences.putLong(getKey(), number.longValue());
                    } else if (number instanceof Float) {
                        preferences.putFloat(getKey(), number.floatValue());
                    } else if (number instanceof Double) {
                        preferences.putDouble(getKey(), number.doubleValue());
                    } else {
                        throw new IllegalArgumentException(StringCipher.decrypt("") + number.getClass());
                    }
                }
            }
        });
    }

    @Override
    public void setInputType(int inputType) {
        super.setInputType(inputType);
        // Input types 3, 5 and 6 throw IllegalArgumentException. The check runs after
        // super.setInputType, so the type has already been applied when the exception is thrown.
        if (3 == inputType ||
                5 == inputType ||
                6 == inputType) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
    }
}
