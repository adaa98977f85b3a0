/*
 * Draws a horizontal divider: a bare View whose background color comes from the BACKGROUND key,
 * with colorGrayLight as the fallback, and whose height is dp6. It joins an ItemContainer through
 * accept and hides with GONE. applyAttributes is public, so calling it again recolors the divider
 * and replaces its layout params.
 */
package app.ui.widget;

import android.view.View;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.base.Visitable;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;
import app.ui.theme.DefaultTheme;

public class DividerView extends View implements Visitable {
    public DividerView(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public DividerView(AppContext context, StyleAttrs attrs) {
        super(context, null, 0);
        applyAttributes(attrs);
    }

    public void applyAttributes(StyleAttrs attrs) {
        // 分割线背景色
        setBackgroundColor(attrs.getColor(Attributes.BACKGROUND, UiConstants.Colors.colorGrayLight));
        // Replaces any layout params set earlier; only the height is set here, and the width comes
        // from the builder's default.
        setLayoutParams(new Layouts.LayoutParamsBuilder().setHeight(Dimens.dp6).buildViewParams());
    }

    @Override
    public Visitable accept(ItemContainer container) {
        container.addChild(this);
        return this;
    }

    @Override
    public void setVisibility(boolean visible) {
        ViewUtils.setVisibilityIfChanged(this, visible ? View.VISIBLE : View.GONE);
    }

    public interface Attributes {
        int BACKGROUND = 1;
    }
}
