/*
 * Renders a single-line section label: bold text, vertically centered, on a light gray strip that
 * fills the parent's width. Styling comes from NameStyle attributes with shared color fallbacks.
 * The text view is created in `initView`, so the getters and setters below depend on that having
 * run first.
 */
package app.ui.widget;

import static app.ui.common.Dimens.dp15;
import static app.ui.common.Dimens.dp8;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.common.Layouts;
import app.ui.base.StyleAttrs;

public class NameItem extends BaseFrameLayout {
    private TextView nameView;

    public NameItem(AppContext context) {
        super(context);
    }

    public NameItem(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(StyleAttrs attrs) {
        // The background and the text color each fall back to shared gray constants when the style
        // omits them.
        this.setBackgroundColor(attrs.getColor(NameStyle.BACKGROUND, UiConstants.Colors.colorGrayLight));
        this.setPadding(dp15, dp8, dp15, dp8);
        this.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.nameView = new TextView(this.getContext());
        this.nameView.setTextColor(attrs.getColor(NameStyle.TEXT_COLOR, UiConstants.Colors.colorGrayDim));
        // Bold comes from the paint's fake-bold flag rather than a typeface, so any font in use is
        // drawn thickened.
        this.nameView.getPaint().setFakeBoldText(true);
        this.nameView.setTextSize(attrs.getInt(NameStyle.TEXT_SIZE, 14));
        FrameLayout.LayoutParams params = Layouts.frameWrapContent();
        params.gravity = Gravity.CENTER_VERTICAL;
        this.addView(this.nameView, params);
    }

    /**
     * Returns the current text as a String, or an empty string if no name was set.
     */
    public String getName() {
        return this.nameView.getText().toString();
    }

    public TextView getNameView() {
        return this.nameView;
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public interface NameStyle {
        int BACKGROUND = 1;
        int TEXT_SIZE = 2;
        int TEXT_COLOR = 3;
    }
}
