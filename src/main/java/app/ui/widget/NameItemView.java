/*
 * Single-text row: a padded FrameLayout with a ripple background whose name sits vertically
 * centered at the left. initView runs from the BaseFrameLayout constructor and creates nameView,
 * so setName, getName and getNameView work right after construction. Text color, size and
 * background come from the Attributes keys, with black, 14 and colorGradient as fallbacks.
 */
package app.ui.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.base.StyleAttrs;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;

public class NameItemView extends BaseFrameLayout {
    /**
     * Assigned in initView during superclass construction; adding an initializer here would
     * overwrite it afterwards.
     */
    private TextView nameView;

    public NameItemView(AppContext context) {
        super(context);
    }

    public NameItemView(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(StyleAttrs attrs) {
        // 上下间隔
        int margin = Dimens.dp5;
        // 左右间隔
        int padding = Dimens.dp15;
        // The padding is dp15 on the left and right and dp5 on the top and bottom; together with
        // the dp40 minimum height, a one-line name stays centered with room around it.
        setPadding(padding, margin, padding, margin);
        // 背景色
        setBackground(ViewUtils.createColorRipple(attrs.getGradient(Attributes.BACKGROUND, UiConstants.Colors.colorGradient)));
        setLayoutParams(Layouts.newLinearViewParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMinimumHeight(Dimens.dp40);
        // 信息名称
        nameView = new TextView(getContext());
        nameView.setTextColor(attrs.getColor(Attributes.TEXT_COLOR, Color.BLACK));
        nameView.setTextSize(attrs.getDimension(Attributes.TEXT_SIZE, 14));
        // Allows up to two lines and cuts the end with an ellipsis, unlike the single-line name in
        // ArrowItemView.
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lptNameView = Layouts.frameWrapContent();
        // Wrap-content params with CENTER_VERTICAL gravity keep the text centered inside the
        // minimum height.
        lptNameView.gravity = Gravity.CENTER_VERTICAL;
        addView(nameView, lptNameView);
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public interface Attributes {
        int TEXT_SIZE = 1;
        int TEXT_COLOR = 2;
        int BACKGROUND = 3;
    }
}
