/*
 * Builds a modal progress dialog entirely in code: a spinner and one line of text side by side in
 * a fixed 160 by 70 dp row. The text starts as a built-in message and can be replaced through
 * setMessage. show gives the window a translucent dark background with rounded corners just before
 * it appears.
 */
package app.ui.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.update.StringCipher;

public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so it stays up until dismissed from code.
        setCancelable(false);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(Layouts.frameMatchParent());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Fixed size in dp, converted to pixels for this device's density.
        layout.setLayoutParams(new Layouts.LayoutParamsBuilder()
                .setWidth(Dimens.dpToPx(getContext(), 160f))
                .setHeight(Dimens.dpToPx(getContext(), 70f))
                .buildLinearParams());
        ProgressBar progressBar = new ProgressBar(getContext());
        layout.addView(progressBar, new Layouts.LayoutParamsBuilder()
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setLeftMargin(Dimens.dp10)
                .buildLinearParams());

        messageView = new TextView(getContext());
        // Long messages stay on one line instead of growing past the fixed row height.
        messageView.setSingleLine(true);
        messageView.setTextSize(16f);
        // Opaque light grey in ARGB.
        messageView.setTextColor(0xffd5d5d5);
        messageView.setText(StringCipher.decrypt("sSB8ZsCLL+5N7TpQ"));
        layout.addView(messageView, new Layouts.LayoutParamsBuilder().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setLeftMargin(Dimens.dp10).buildLinearParams());
        frameLayout.addView(layout);
        setContentView(frameLayout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void show() {
        // getWindow can return null, so the background is set only when a window exists.
        Window window = getWindow();
        if (window != null) {
            GradientDrawable background = new GradientDrawable();
            // ARGB with alpha 0x6f: partly transparent black behind the spinner and text.
            background.setColor(0x6f000000);
            background.setCornerRadius(12f);
            window.setBackgroundDrawable(background);
        }
        // The background is applied before super.show so the window appears already styled.
        super.show();
    }
}
