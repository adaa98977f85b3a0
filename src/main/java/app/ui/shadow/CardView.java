/*
 * A vertical LinearLayout with a ShadowDrawable background, whose padding becomes the view's
 * padding. The static block sets the static ShadowDrawable.painter to draw plain rounded
 * rectangles when CardView is first loaded. The constructor reads Dimens, so Dimens must be
 * initialised first.
 */
package app.ui.shadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.widget.LinearLayout;

import app.ui.common.Dimens;

/**
 * 卡片：带阴影圆角背景（ShadowDrawable）的竖向布局
 */
public class CardView extends LinearLayout {

    static {
        ShadowDrawable.painter = (canvas, bounds, radius, paint) -> canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    private final ShadowDrawable background;

    public CardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        background = new ShadowDrawable(getResources(), null, Dimens.dp4, Dimens.dp2, Dimens.dp4);
        setBackground(background);
        Rect padding = new Rect();
        background.readPadding(padding);
        setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(ColorStateList.valueOf(color));
    }
}
