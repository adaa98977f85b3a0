/*
 * Vertical LinearLayout that acts as the ItemContainer for Visitable widgets. Each widget's accept
 * calls addChild, which goes straight to addView, so children stack top to bottom in the order
 * they are accepted. addChildAt inserts at an index, and addChildWithParams replaces the child's
 * own layout params.
 */
package app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import app.plugin.AppContext;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.base.Visitable;
import app.ui.common.Layouts;

public class ContainerLayout extends BaseLinearLayout implements ItemContainer, Visitable {
    public ContainerLayout(AppContext context) {
        super(context);
    }

    public ContainerLayout(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public void addChild(View child) {
        addView(child);
    }

    @Override
    public void addChildWithParams(View child, ViewGroup.LayoutParams params) {
        addView(child, params);
    }

    @Override
    public void addChildAt(View child, int index) {
        addView(child, index);
    }

    @Override
    public void initView(StyleAttrs attrs) {
        // Setup lives in initView because the base constructor calls it; the layout params use the
        // builder's defaults.
        setOrientation(VERTICAL);
        setLayoutParams(new Layouts.LayoutParamsBuilder().buildViewParams());
    }
}
