/*
 * Acts as a vertical LinearLayout with a themed background color. Its ItemContainer methods add
 * children straight to itself, so it can serve as a card's content area in plain mode. The
 * single-argument constructor uses the default theme attributes, and `init` runs during
 * construction.
 */
package app.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.plugin.AppContext;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.theme.DefaultTheme;

public class ContentLayout extends LinearLayout implements ItemContainer {
    public ContentLayout(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public ContentLayout(AppContext context, StyleAttrs attrs) {
        super(context, null, 0);
        this.init(attrs);
    }

    /**
     * All three add methods delegate to LinearLayout's addView overloads, so children stack
     * vertically in call order unless an index is given.
     */
    @Override
    public void addChildAt(View child, int index) {
        this.addView(child, index);
    }

    @Override
    public void addChildWithParams(View child, ViewGroup.LayoutParams params) {
        this.addView(child, params);
    }

    @Override
    public void addChild(View child) {
        this.addView(child);
    }

    public void init(StyleAttrs attrs) {
        this.setOrientation(VERTICAL);
        // White when the style has no BACKGROUND color.
        this.setBackgroundColor(attrs.getColor(ContentStyle.BACKGROUND, Color.WHITE));
    }

    public interface ContentStyle {
        int BACKGROUND = 1;
    }
}
