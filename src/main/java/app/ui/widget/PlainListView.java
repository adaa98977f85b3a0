/*
 * ListView with no styling that implements Visitable, so it can add itself to an ItemContainer and
 * respond to the boolean visibility call, using GONE when false. Its three constructors pass
 * straight to the matching ListView constructors.
 */
package app.ui.widget;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import app.plugin.AppContext;
import app.ui.base.ItemContainer;
import app.ui.base.Visitable;
import app.ui.common.ViewUtils;

public class PlainListView extends ListView implements Visitable {
    public PlainListView(AppContext context) {
        super(context);
    }

    public PlainListView(AppContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlainListView(AppContext context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
}
