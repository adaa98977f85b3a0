/*
 * Base class for RelativeLayout widgets such as ArrowItemView. The constructor calls the abstract
 * initView with the given style attributes, or with DefaultTheme.DEFAULT_ATTRS when none are
 * given. The widget joins an ItemContainer through accept and hides itself with GONE when
 * setVisibility(false) is called.
 */
package app.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import app.plugin.AppContext;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.base.Visitable;
import app.ui.common.Dimens;
import app.ui.common.ViewUtils;
import app.ui.theme.DefaultTheme;

public abstract class BaseRelativeLayout extends RelativeLayout implements Visitable {
    public BaseRelativeLayout(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public BaseRelativeLayout(AppContext context, StyleAttrs attrs) {
        super(context, null, 0);
        // This runs before the subclass constructor body and its field initializers, so initView
        // may use only attrs and the fields it assigns itself.
        initView(attrs);
    }

    public int dipToPx(float dpValue) {
        return Dimens.dpToPx(getContext(), dpValue);
    }

    public abstract void initView(StyleAttrs attrs);

    @Override
    public Visitable accept(ItemContainer container) {
        container.addChild(this);
        return this;
    }

    public AppContext getXContext() {
        // The cast holds because both constructors take an AppContext.
        return (AppContext) getContext();
    }

    @Override
    public void setVisibility(boolean visible) {
        ViewUtils.setVisibilityIfChanged(this, visible ? View.VISIBLE : View.GONE);
    }
}
