/*
 * A fixed-height title bar, with a back button and a bold title grouped at the start and an
 * actions area aligned to the end. initView builds the children and stores the style attributes,
 * so later calls to addImageAction and addTextAction can style new buttons the same way. Back
 * clicks go through onClick to a single OnBackListener. The back button starts hidden until
 * showBackButton is called.
 */
package app.ui.widget;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;
import app.ui.base.StyleAttrs;
import app.update.StringCipher;

public class TitleBarView extends BaseFrameLayout implements OnClickListener {
	
	/**
	 * Keys looked up in StyleAttrs; the backIcon key also supplies the pressed-state colors of the
	 * image and text actions.
	 */
	public interface BarAttrs {
		int backIcon = 1;
		int titleSize = 2;
		int titleColor = 3;
		int actionTextSize = 4;
		int actionTextColor = 5;
		int background = 6;
		int extra = 7;
	}

	public interface OnBackListener {
		void onBackClick(View view);
	}

	/**
	 * Kept from initView because the action builders read it, so those builders work only after
	 * initView has run.
	 */
	private StyleAttrs attrs;
	private ImageButton backButton;
	private TextView titleView;
	private LinearLayout actionsLayout;
	private OnBackListener backListener;

	public TitleBarView(AppContext context) {
		super(context);
	}

	public TitleBarView(AppContext context, StyleAttrs attrs) {
		super(context, attrs);
	}

	@Override
	public void initView(StyleAttrs attrs) {
		
		this.attrs = attrs;
		
		// One height value sizes the bar, the square back button and the height of every action.
		int titleBarHeight = getTitleHeight();
		
		setLayoutParams(Layouts.newLinearViewParams(LayoutParams.MATCH_PARENT, titleBarHeight));
		setBackground(ViewUtils.createGradientOrColor(attrs.getColors(
				BarAttrs.background, UiConstants.Colors.colorGradientPair)));
		
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		backButton = new ImageButton(getContext());
		backButton.setLayoutParams(Layouts.newLinearViewParams(titleBarHeight, titleBarHeight));
		backButton.setTag(StringCipher.decrypt(""));
		
		int[] hoverColor = attrs.getColors(BarAttrs.backIcon, UiConstants.Colors.colorGradientStart);
		backButton.setBackground(ViewUtils.createStateDrawable(hoverColor));
		// In this class only the back button registers this view as its click listener, so onClick
		// here means a back click.
		backButton.setOnClickListener(this);
		
		titleView = new TextView(getContext());
		titleView.setTextColor(attrs.getColor(BarAttrs.titleColor, Color.BLACK));
		titleView.setLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(attrs.getSize(BarAttrs.titleSize, 18));
		titleView.getPaint().setFakeBoldText(true);
		
		mainLayout.addView(backButton);
		mainLayout.addView(titleView);

		FrameLayout.LayoutParams leftParams = Layouts.frameWrapContent();
		leftParams.gravity = Gravity.CENTER_VERTICAL;
		
		actionsLayout = new LinearLayout(getContext());
		actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
		actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		FrameLayout.LayoutParams rightParams = Layouts.frameWrapContent();
		rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
		
		addView(mainLayout, leftParams);
		addView(actionsLayout, rightParams);

		setElevation(3);
		
		// Runs last so the back button starts hidden and the title gets its start padding.
		hideBackButton();
	}

	/**
	 * 创建一个图片按钮并加入右侧的操作区。
	 */
	public ImageButton addImageAction() {
		// Makes a square button as tall as the bar, with the same pressed-state background as the
		// back button; the caller sets its image and click handling.
		int titleBarHeight = getTitleHeight();
		ImageButton button = new ImageButton(getContext());
		button.setLayoutParams(Layouts.newLinearViewParams(titleBarHeight, titleBarHeight));
		
		int[] hoverColor = attrs.getColors(BarAttrs.backIcon, UiConstants.Colors.colorGradientStart);
		button.setBackground(ViewUtils.createStateDrawable(hoverColor));
		addAction(button);
		return button;
	}
	

	public ImageButton getBackView() {
		return backButton;
	}

	public OnBackListener getOnBackEventListener() {
		return backListener;
	}

	public String getTitle() {
		return titleView.getText().toString();
	}
	
	public int getTitleHeight() {
		return Dimens.dp50;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView addTextAction(String text) {
		int titleBarHeight = getTitleHeight();
		// A text action is as tall as the bar and at least as wide as it is tall, so a one-letter
		// label still gets a square touch area. Small horizontal padding spaces out longer text.
		int padding = Dimens.dp5;

		TextView actionText = new TextView(getContext());
		actionText.setText(text);
		actionText.setTextSize(attrs.getSize(BarAttrs.actionTextSize, 15));
		actionText.getPaint().setFakeBoldText(true);
		actionText.setTextColor(attrs.getColor(BarAttrs.actionTextColor, Color.WHITE));
		actionText.setPadding(padding, 0, padding, 0);
		actionText.setGravity(Gravity.CENTER);
		actionText.setLayoutParams(Layouts.newLinearViewParams(LayoutParams.WRAP_CONTENT,
				titleBarHeight));
		actionText.setMinWidth(titleBarHeight);
		int[] hoverColor = attrs.getColors(BarAttrs.backIcon, UiConstants.Colors.colorGradientStart);
		actionText.setBackground(ViewUtils.createStateDrawable(hoverColor));
		addAction(actionText);
		return actionText;
	}

	// 新的操作总是插在最前面
	public void addAction(View actionView) {
		// Inserting at index 0 puts each new action at the start of the actions row; adding A and
		// then B displays B before A.
		actionsLayout.addView(actionView, 0);
	}
	
	public void hideBackButton() {
		ViewUtils.setVisibilityIfChanged(backButton, View.GONE);
		// With the back button gone, this padding keeps the title off the bar's start edge;
		// showBackButton removes it because the button then fills that space.
		titleView.setPadding(Dimens.dp15, 0, 0, 0);
	}
	
	public void showBackButton() {
		ViewUtils.setVisibilityIfChanged(backButton, View.VISIBLE);
		titleView.setPadding(0, 0, 0, 0);
	}
	
	@Override
	public void onClick(View view) {
		// The listener is read once into a local so the null check and the call see the same
		// value.
		OnBackListener listener = this.backListener;
		if (listener != null) {
			listener.onBackClick(view);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void setElevation(float elevation) {
		super.setElevation(elevation);
	}

	public void setOnBackEventListener(OnBackListener listener) {
		this.backListener = listener;
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

}
