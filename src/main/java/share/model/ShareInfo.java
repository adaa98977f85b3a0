/*
 * Serializable holder pairing a share text with a list of item strings, built only through the
 * static factories because the constructor is private.
 */
package share.model;

import app.update.StringCipher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ShareInfo implements Serializable {

    private String text;
    private List<String> items;

    private ShareInfo(String text, List<String> items) {
        this.text = text;
        this.items = items;
    }

    public static ShareInfo ofSingle(String text, String item) {
        // Collections.singletonList is immutable, so adding to or removing from getItems() on an
        // instance built here throws UnsupportedOperationException.
        return of(text, Collections.singletonList(item));
    }

    public static ShareInfo of(String text, List<String> items) {
        return new ShareInfo(text, items);
    }

    public String getText() {
        return text;
    }

    public List<String> getItems() {
        // Returns the stored list itself, not a copy, so a caller's changes reach this instance.
        return items;
    }

    @Override
    public String toString() {
        return StringCipher.decode("") +
                text + "'" +
                StringCipher.decode("") + items +
                "}";
    }
}
