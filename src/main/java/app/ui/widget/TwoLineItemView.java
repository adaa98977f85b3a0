/*
 * Row that places a name and a description on the same line of a FrameLayout: the name at the left
 * and the description at the right, both vertically centered, over a flat background color.
 * initView runs from the BaseFrameLayout constructor and builds both TextViews, so the setters and
 * getters work right after construction. Colors, sizes and background come from the Attributes
 * keys with fallbacks.
 */
package app.ui.widget;

import android.view.Gravity;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.base.StyleAttrs;
import app.ui.common.Dimens;
import app.ui.common.Layouts;

public class TwoLineItemView extends BaseFrameLayout {
    private TextView nameView;
    private TextView descView;

    public TwoLineItemView(AppContext context) {
        super(context);
    }

    public TwoLineItemView(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(StyleAttrs attrs) {
        // 背景色
        setBackgroundColor(attrs.getColor(Attributes.BACKGROUND, UiConstants.Colors.colorGrayLight));
        // 上下间隔
        int margin = Dimens.dp8;
        // 左右间隔
        int padding = Dimens.dp15;
        // dp15 at the sides and dp8 at the top and bottom.
        setPadding(padding, margin, padding, margin);
        setLayoutParams(Layouts.newLinearViewParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 信息名称
        nameView = new TextView(getContext());
        nameView.setTextColor(attrs.getColor(Attributes.NAME_COLOR, UiConstants.Colors.colorGrayDim));
        // Both texts default to size 11 and colorGrayDim and differ only when the style overrides
        // them.
        nameView.setTextSize(attrs.getDimension(Attributes.NAME_SIZE, 11));
        // 信息描述
        descView = new TextView(getContext());
        descView.setTextColor(attrs.getColor(Attributes.DESC_COLOR, UiConstants.Colors.colorGrayDim));
        descView.setTextSize(attrs.getDimension(Attributes.DESC_SIZE, 11));
        // 信息名称, 宽(wrap_content)，重心(centerVertical)
        LayoutParams lptNameView = new Layouts.LayoutParamsBuilder().setWidth(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER_VERTICAL).buildFrameParams();
        addView(nameView, lptNameView);
        // 信息描述, 宽(wrap_content)，重心(centerVertical | right)
        LayoutParams lptDescView = new Layouts.LayoutParamsBuilder().setWidth(LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT).buildFrameParams();
        addView(descView, lptDescView);
    }

    public String getDesc() {
        return descView.getText().toString();
    }

    public TextView getDescView() {
        return descView;
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public TextView getNameView() {
        return nameView;
    }

    /**
     * Unlike ArrowItemView.setDesc, empty text does not hide the view.
     */
    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Keys are numbered independently of the other widgets' Attributes.
     */
    public interface Attributes {
        int BACKGROUND = 1;
        int NAME_COLOR = 2;
        int NAME_SIZE = 3;
        int DESC_COLOR = 4;
        int DESC_SIZE = 5;
    }
}
