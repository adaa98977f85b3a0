/*
 * Copies the base StyleAttrs once at construction, so configure changes only the copy; build
 * returns that same copy on every call.
 */
package app.ui.model.style;

import app.ui.base.StyleAttrs;

/**
 * 在已有样式上改动几项，得到新的样式
 */
public class CardBuilder {

    private final StyleAttrs attrs;

    public CardBuilder(StyleAttrs base) {
        this.attrs = new StyleAttrs(base);
    }

    public CardBuilder configure(int key, Object value) {
        attrs.set(key, value);
        return this;
    }

    public StyleAttrs build() {
        return attrs;
    }
}
