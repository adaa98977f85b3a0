/*
 * A preference row that shows a name at the left and the current value at the right, and opens an
 * input dialog when clicked. initView builds both TextViews from the TextStyle keys in the given
 * StyleAttrs, falling back to black or gray text at size 14, and registers the row as its own
 * click listener. onClick passes the name, the input type and the TextInputCallback to
 * Dialogs.showInputDialog. setName, getName and setExtend use views made in initView, so initView
 * must have run before them.
 */
package app.ui.widget;

import static app.ui.common.Dimens.dp1;
import static app.ui.common.Dimens.dp100;
import static app.ui.common.Dimens.dp15;
import static app.ui.common.Dimens.dp4;
import static app.ui.common.Dimens.dp40;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.base.StyleAttrs;
import app.ui.common.Dialogs;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;

/**
 * 以文本编辑值的配置项：左侧名称，右侧当前值，点击弹出输入框
 */
public abstract class Callbacks<T> extends PreferenceItem<T> implements View.OnClickListener {
    private TextView nameView;
    private TextView extendView;
    // 未设置时为 null：输入框保持默认的文本输入
    private Integer inputType;
    private TextInputCallback editChangeListener;

    public Callbacks(AppContext context) {
        super(context);
    }

    public Callbacks(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(StyleAttrs attrs) {
        this.setPadding(dp15, dp4, dp15, dp4);
        // BACKGROUND must hold an int[]; an Integer stored under it is ignored and
        // UiConstants.Colors.colorGradient is used instead.
        this.setBackground(ViewUtils.createColorRipple(attrs.getIntArray(TextStyle.BACKGROUND, UiConstants.Colors.colorGradient)));
        this.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setMinimumHeight(dp40);

        this.nameView = new TextView(this.getContext());
        this.nameView.setTextColor(attrs.getColor(TextStyle.NAME_COLOR, Color.BLACK));
        // setTextSize takes sp, so an unset NAME_SIZE gives 14sp text.
        this.nameView.setTextSize(attrs.getInt(TextStyle.NAME_SIZE, 14));
        // Names wrap to two lines at most and end in an ellipsis past that.
        this.nameView.setMaxLines(2);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams nameParams = Layouts.frameWrapContent();
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(this.nameView, nameParams);

        this.extendView = new TextView(this.getContext());
        this.extendView.setTextColor(attrs.getColor(TextStyle.VALUE_COLOR, Color.GRAY));
        this.extendView.setTextSize(attrs.getInt(TextStyle.VALUE_SIZE, 14));
        this.extendView.setSingleLine(true);
        this.extendView.setEllipsize(TextUtils.TruncateAt.END);
        this.extendView.setPadding(dp1, 0, 0, 0);
        FrameLayout.LayoutParams valueParams = Layouts.frameWrapContent();
        valueParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The value's left edge stays at least 100dp from the start of the row's content, and a
        // long value is cut with an ellipsis.
        valueParams.leftMargin = dp100;
        this.addView(this.extendView, valueParams);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No hint is passed, and an unset input type is sent as -1.
        Dialogs.showInputDialog(this.getContext(), this.getName(), null,
                this.inputType == null ? -1 : this.inputType, this.editChangeListener);
    }

    public String getName() {
        return this.nameView.getText().toString();
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setExtend(String value) {
        this.extendView.setText(value);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setOnEditChangeListener(TextInputCallback listener) {
        this.editChangeListener = listener;
    }

    public interface TextInputCallback {
        String getValue();

        void onTextChanged(View view, String value);
    }

    /**
     * Keys into the StyleAttrs given to initView: BACKGROUND expects an int[], and the others
     * expect an Integer.
     */
    public interface TextStyle {
        int BACKGROUND = 1;
        int NAME_SIZE = 2;
        int NAME_COLOR = 3;
        int VALUE_SIZE = 4;
        int VALUE_COLOR = 5;
    }
}
