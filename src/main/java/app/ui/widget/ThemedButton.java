/*
 * Button styled at construction from StyleAttrs: text keeps its case, color and size fall back to
 * black and 12, padding is zero, and the background is a gradient ripple. Unlike ButtonView, it
 * does not implement Visitable.
 */
package app.ui.widget;

import android.graphics.Color;
import android.widget.Button;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.base.StyleAttrs;
import app.ui.common.ViewUtils;
import app.ui.theme.DefaultTheme;

public class ThemedButton extends Button {
    public ThemedButton(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public ThemedButton(AppContext context, StyleAttrs attributes) {
        super(context, null, 0);
        setAllCaps(false);
        setTextColor(attributes.getColor(Attributes.TEXT_COLOR, Color.BLACK));
        setTextSize(attributes.getDimension(Attributes.TEXT_SIZE, 12));
        // Null removes the state-list animator, so the button gets no press elevation animation
        // from the theme.
        setStateListAnimator(null);
        setPadding(0, 0, 0, 0);
        setBackground(ViewUtils.createGradientRipple(attributes.getGradient(Attributes.BACKGROUND, UiConstants.Colors.colorGradientEnd)));
    }

    public interface Attributes {
        int TEXT_SIZE = 1;
        int TEXT_COLOR = 2;
        int BACKGROUND = 3;
    }
}
