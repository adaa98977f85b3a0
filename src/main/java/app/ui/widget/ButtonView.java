/*
 * Plain Button that can join an ItemContainer through accept and be shown or hidden with a
 * boolean. The Attributes keys are declared for style lookups, and both constructors pass no
 * AttributeSet and style 0 to Button.
 */
package app.ui.widget;

import android.widget.Button;

import app.plugin.AppContext;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.base.Visitable;
import app.ui.common.ViewUtils;
import app.ui.theme.DefaultTheme;

public class ButtonView extends Button implements Visitable {
    public ButtonView(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public ButtonView(AppContext context, StyleAttrs attrs) {
        super(context, null, 0);
    }

    @Override
    public Visitable accept(ItemContainer container) {
        container.addChild(this);
        return this;
    }

    @Override
    public void setVisibility(boolean visible) {
        // false maps to GONE, so a hidden button gives up its space in the layout.
        ViewUtils.setVisibilityIfChanged(this, visible ? VISIBLE : GONE);
    }

    public interface Attributes {
        int TEXT_SIZE = 1;
        int TEXT_COLOR = 2;
        int BACKGROUND = 3;
    }
}
