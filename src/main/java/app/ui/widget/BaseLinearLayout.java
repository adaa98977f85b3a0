/*
 * Base class for LinearLayout widgets, with the same contract as the frame variant: the
 * constructor calls the abstract initView with the given or default attributes. accept adds this
 * view to an ItemContainer, and setVisibility(boolean) switches between VISIBLE and GONE.
 */
package app.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import app.plugin.AppContext;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.base.Visitable;
import app.ui.common.Dimens;
import app.ui.common.ViewUtils;
import app.ui.theme.DefaultTheme;

public abstract class BaseLinearLayout extends LinearLayout implements Visitable {
    public BaseLinearLayout(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public BaseLinearLayout(AppContext context, StyleAttrs attrs) {
        super(context, null, 0);
        // Calling initView from the constructor means it runs before subclass field initializers;
        // fields assigned there must not also have initializers, or those initializers would
        // overwrite them.
        initView(attrs);
    }

    @Override
    public Visitable accept(ItemContainer container) {
        container.addChild(this);
        return this;
    }

    public int dipToPx(float dpValue) {
        return Dimens.dpToPx(getContext(), dpValue);
    }

    public abstract void initView(StyleAttrs attrs);

    public AppContext getXContext() {
        // Safe to cast, since only an AppContext can be passed to the constructors.
        return (AppContext) getContext();
    }

    @Override
    public void setVisibility(boolean visible) {
        ViewUtils.setVisibilityIfChanged(this, visible ? View.VISIBLE : View.GONE);
    }
}
