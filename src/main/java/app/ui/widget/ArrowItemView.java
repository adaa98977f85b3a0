/*
 * Builds a list row as a RelativeLayout: an optional icon at the left, a name and description
 * stacked to its right, a thin separator line, and an arrow image at the right edge. initView runs
 * from the BaseRelativeLayout constructor and creates every child, so the setters and getters work
 * as soon as construction returns. Style values are looked up in StyleAttrs by the integer keys in
 * Attributes, each with a fallback. Callers fill the row through setName and setDesc, and toggle
 * the icon and the separator. The getters expose the raw child views, for example to give the
 * arrow an image, which initView never sets.
 */
package app.ui.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.base.StyleAttrs;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;

public class ArrowItemView extends BaseRelativeLayout {
    /**
     * Id given to the icon so the text block and the separator can use RIGHT_OF against it; no
     * other child gets an id, so it only needs to be unique within this row.
     */
    private static final int ID_IMAGE = 1;
    /**
     * The view fields are assigned in initView, which runs during the superclass constructor and
     * before this class's field initializers; an initializer such as = null here would wipe them
     * after initView and leave the getters returning null.
     */
    private ImageView arrowView;
    private ImageView imageView;
    private TextView nameView;
    private TextView descView;
    private View lineView;

    public ArrowItemView(AppContext context) {
        super(context);
    }

    public ArrowItemView(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    /**
     * Adds the children in this order: icon, separator, text block, arrow. Child order decides
     * drawing order, so the text block draws over the separator.
     */
    @Override
    public void initView(StyleAttrs attrs) {
        // 背景色
        setBackground(ViewUtils.createColorRipple(attrs.getGradient(Attributes.BACKGROUND, UiConstants.Colors.colorGradient)));
        setLayoutParams(Layouts.newLinearViewParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The dp45 minimum keeps the row tall when it holds only a short one-line name.
        setMinimumHeight(Dimens.dp45);
        // 图标
        imageView = new ImageView(getContext());
        imageView.setId(ID_IMAGE);
        // Hidden until showImage is called; GONE also removes it from measurement.
        imageView.setVisibility(View.GONE);
        // 图标, 重心(centerVertical)
        RelativeLayout.LayoutParams lptImageView = new Layouts.LayoutParamsBuilder().setWidth(Dimens.dp25).setHeight(Dimens.dp25).setLeftMargin(Dimens.dp15).buildRelativeParams();
        lptImageView.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(imageView, lptImageView);
        // 信息容器
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 信息名称
        nameView = new TextView(getContext());
        nameView.setTextColor(attrs.getColor(Attributes.NAME_COLOR, Color.BLACK));
        // 单行显示
        nameView.setSingleLine(true);
        // NAME_SIZE falls back to 16; TextView.setTextSize(float) reads the value in scaled
        // pixels.
        nameView.setTextSize(attrs.getDimension(Attributes.NAME_SIZE, 16));
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // 信息描述
        descView = new TextView(getContext());
        descView.setTextColor(attrs.getColor(Attributes.DESC_COLOR, Color.GRAY));
        descView.setTextSize(attrs.getDimension(Attributes.DESC_SIZE, 9));
        // Starts GONE so a row without a description shows only the name, centered by the
        // container; setDesc makes it visible only for non-empty text.
        descView.setVisibility(View.GONE);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setPadding(Dimens.dp1, 0, 0, 0);

        layout.addView(nameView);
        layout.addView(descView);
        // 文本容器, 宽(match_parent), 高(wrap_content), 重心(centerVertical), 位于图标右侧
        int margin = Dimens.dp6;
        int padding = Dimens.dp15;
        RelativeLayout.LayoutParams lptLayout = Layouts.newRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lptLayout.leftMargin = padding;
        // The right margin is twice the left one (padding << 1), which keeps the text back from
        // the right edge where the arrow sits.
        lptLayout.rightMargin = padding << 1;
        lptLayout.topMargin = margin;
        lptLayout.bottomMargin = margin;
        lptLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // RIGHT_OF uses the icon's id, so the text starts after the icon whenever the icon is
        // shown.
        lptLayout.addRule(RelativeLayout.RIGHT_OF, ID_IMAGE);
        // 分隔线
        lineView = ViewUtils.createSpacerView(getContext(), attrs.getColor(Attributes.LINE_COLOR, UiConstants.Colors.colorGrayLight));
        // 分隔线, 宽(match_parent), 高(2px)
        RelativeLayout.LayoutParams lptLineView = Layouts.newRelativeParams(LayoutParams.MATCH_PARENT, 2);
        // The separator is 2 pixels high, not dp, and has no vertical rule, so it lies along the
        // top of the row. It starts right of the icon and has equal side margins.
        lptLineView.leftMargin = padding;
        lptLineView.rightMargin = padding;
        lptLineView.addRule(RelativeLayout.RIGHT_OF, ID_IMAGE);
        addView(lineView, lptLineView);
        addView(layout, lptLayout);
        // 箭头
        arrowView = new ImageView(getContext());
        // 箭头, 重心(alignParentRight | centerVertical)
        margin = Dimens.dp18;
        padding = Dimens.dp17;
        // The arrow is a square with dp18 per side (the margin variable is reused for the size)
        // and sits dp17 in from the right edge, centered vertically.
        RelativeLayout.LayoutParams lptArrow = Layouts.newRelativeParams(margin, margin);
        lptArrow.rightMargin = padding;
        lptArrow.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lptArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(arrowView, lptArrow);
    }

    public void hideImage() {
        ViewUtils.setVisibilityIfChanged(imageView, View.GONE);
    }

    public void hideLine() {
        ViewUtils.setVisibilityIfChanged(lineView, View.GONE);
    }

    public void showImage() {
        ViewUtils.setVisibilityIfChanged(imageView, View.VISIBLE);
    }

    public String getDesc() {
        return descView.getText().toString();
    }

    public TextView getDescView() {
        return descView;
    }

    public ImageView getIvArrow() {
        return arrowView;
    }

    public ImageView getIvImage() {
        return imageView;
    }

    public View getLineView() {
        return lineView;
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setDesc(String desc) {
        descView.setText(desc);
        // Empty or null text hides the description. For example, setDesc("") clears the text and
        // makes the view GONE, while setDesc("on") shows it.
        ViewUtils.setVisibilityIfChanged(descView, TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    /**
     * false gives INVISIBLE, while hideLine gives GONE. No child is anchored to the line, so
     * either way only the line disappears.
     */
    public void setLineVisibility(boolean visible) {
        ViewUtils.setVisibilityIfChanged(lineView, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Keys this row reads from StyleAttrs. The numbers are local to each widget: BACKGROUND is 3
     * here but 1 in DividerView.
     */
    public interface Attributes {
        int NAME_SIZE = 1;
        int NAME_COLOR = 2;
        int BACKGROUND = 3;
        int DESC_SIZE = 4;
        int DESC_COLOR = 5;
        int LINE_COLOR = 6;
    }
}
