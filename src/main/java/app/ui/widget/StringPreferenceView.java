/*
 * String preference editor. It reads the value with getString under the bound key and default, and
 * displays it. The installed callback, once confirmChange allows, shows the new text and saves it
 * with putString exactly as typed, empty text included.
 */
package app.ui.widget;

import android.view.View;

import app.plugin.AppContext;
import app.ui.base.StyleAttrs;

public class StringPreferenceView extends Callbacks<String> {
    public StringPreferenceView(AppContext context) {
        super(context);
    }

    public StringPreferenceView(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public String getKeyValue() {
        return getPreferences().getString(getKey(), getDefValue());
    }

    @Override
    public void bindValue(String key, String value) {
        setExtend(value);
        setOnEditChangeListener(new TextInputCallback() {
            @Override
            public String getValue() {
                // Reads storage again on each call instead of returning the value passed to
                // bindValue.
                return getKeyValue();
            }

            @Override
            public void onTextChanged(View view, String text) {
                if (confirmChange(view, key, text)) {
                    setExtend(text);
                    getPreferences().putString(key, text);
                }
            }
        });
    }
}
