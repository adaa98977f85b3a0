/*
 * A list row with a single-line name, an optional description beneath it and an optional divider
 * line, each styled from StyleAttrs keys that have fallback values. initView builds the children
 * once. After that, the setters only change text and visibility, and the description and line both
 * start hidden.
 */
package app.ui.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;
import app.ui.base.StyleAttrs;

public class ListItemView extends BaseFrameLayout {

	private TextView nameView;
	private TextView descView;
	private View lineView;
	
	public ListItemView(AppContext context) {
		super(context);
	}

	public ListItemView(AppContext context, StyleAttrs attrs) {
		super(context, attrs);
	}

	@Override
	public void initView(StyleAttrs attrs) {
		// Each attrs lookup pairs an ItemAttrs key with a default, so a missing key falls back to
		// the theme colors, black or gray text, or text sizes 14 and 9.
		this.setBackground(ViewUtils.createColorRipple(attrs.getColors(ItemAttrs.background,
				UiConstants.Colors.colorGradient)));
		this.setLayoutParams(Layouts.newLinearViewParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setMinimumHeight(Dimens.dp40);
		
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		nameView = new TextView(getContext());
		nameView.setTextColor(attrs.getColor(ItemAttrs.nameColor, Color.BLACK));
		nameView.setSingleLine(true);
		nameView.setTextSize(attrs.getSize(ItemAttrs.nameSize, 14));
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		
		descView = new TextView(getContext());
		descView.setTextColor(attrs.getColor(ItemAttrs.descColor, Color.GRAY));
		descView.setTextSize(attrs.getSize(ItemAttrs.descSize, 9));
		descView.setVisibility(GONE);
		descView.setSingleLine(true);
		descView.setEllipsize(TextUtils.TruncateAt.END);
		descView.setPadding(Dimens.dp1, 0, 0, 0);
		
		mainLayout.addView(nameView);
		mainLayout.addView(descView);
		
		// The right margin is twice the left one (horSpace on the left, 2 × horSpace on the
		// right), which leaves extra room at the row's end.
		int verSpace = Dimens.dp6;
		int horSpace = Dimens.dp15;
		
		LayoutParams frameWrapParams = new Layouts.LayoutParamsBuilder()
		.setGravity(Gravity.CENTER_VERTICAL)
		.setLeftMargin(horSpace).setRightMargin(horSpace * 2)
		.setTopMargin(verSpace).setBottomMargin(verSpace).buildFrameParams();

		addView(mainLayout, frameWrapParams);
		
		lineView = ViewUtils.createSpacerView(getContext(),
				attrs.getColor(ItemAttrs.lineColor, UiConstants.Colors.colorGrayLight));
		lineView.setVisibility(GONE);
		
		// The divider shares the text block's left inset but has a fixed height of 2, and its
		// right margin is the single horSpace.
		LayoutParams frameHorParams = new Layouts.LayoutParamsBuilder()
		.setHeight(2).setLeftMargin(horSpace).setRightMargin(horSpace).buildFrameParams();
		
		addView(lineView, frameHorParams);
	}

	public String getDesc() {
		return descView.getText().toString();
	}
	
	public TextView getDescView() {
		return descView;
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
	
	/**
	 * Null or empty text hides the description with GONE so it takes no space; any other text
	 * shows it.
	 */
	public void setDesc(String desc) {
		descView.setText(desc);
		ViewUtils.setVisibilityIfChanged(descView, TextUtils.isEmpty(desc) ? GONE : VISIBLE);
	}

	/**
	 * Hiding uses INVISIBLE rather than the initial GONE, so once toggled the line keeps its space
	 * in the layout.
	 */
	public void setLineVisibility(boolean visible) {
		ViewUtils.setVisibilityIfChanged(lineView, visible ? VISIBLE : INVISIBLE);
	}

	public void setName(String name) {
		nameView.setText(name);
	}
	
	/**
	 * Keys read from StyleAttrs in initView; each value is distinct within this interface.
	 */
	public interface ItemAttrs {

		int background = 1;
		int nameSize = 2;
		int nameColor = 3;
		int descSize = 4;
		int descColor = 5;
		int lineColor = 6;

	}

}
