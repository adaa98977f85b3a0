/*
 * Shows a settings row with a name, an optional description and a Switch on the right. Tapping
 * anywhere on the row flips the switch, because the Switch itself is not clickable or focusable.
 * The Switch's checked-change callback forwards the new value to a SwitchListener. `bindValue`
 * installs a listener that saves the value to preferences when `confirmChange` agrees; otherwise
 * it flips the switch back without firing the callback again. The name's color follows the checked
 * state, but only changes made through `setChecked` update it.
 */
package app.ui.widget;

import static app.ui.common.Dimens.dp1;
import static app.ui.common.Dimens.dp15;
import static app.ui.common.Dimens.dp4;
import static app.ui.common.Dimens.dp40;
import static app.ui.common.Dimens.dp50;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;
import app.ui.base.StyleAttrs;

public class SwitchItem extends PreferenceItem<Boolean> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Name colors for the unchecked and checked states. Both are read in `initView`, and
     * `setChecked` switches between them.
     */
    private int offColor;
    private int onColor;
    private SwitchListener checkListener;
    private TextView descView;
    private TextView nameView;
    private Switch switchView;

    public SwitchItem(AppContext context) {
        super(context);
    }

    public SwitchItem(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    /**
     * When the change is refused, the switch is reset to its previous value. The listener is
     * detached during the reset so that reset does not call back into this method again, and is
     * then reattached.
     */
    private void saveValue(String key, View view, boolean newValue) {
        if (this.confirmChange(view, key, newValue)) {
            this.getPreferences().putBoolean(key, newValue);
        } else {
            this.switchView.setOnCheckedChangeListener(null);
            this.setChecked(!newValue);
            this.switchView.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void initView(StyleAttrs attrs) {
        // The checked-state name color reuses the NAME_COLOR attribute, so the initial name color
        // and the "on" color are the same.
        this.onColor = attrs.getColor(SwitchStyle.NAME_COLOR, Color.BLACK);
        this.offColor = attrs.getColor(SwitchStyle.OFF_COLOR, Color.GRAY);

        this.setPadding(dp15, dp4, dp15, dp4);
        this.setBackground(ViewUtils.createColorRipple(attrs.getIntArray(SwitchStyle.BACKGROUND, UiConstants.Colors.colorGradient)));
        this.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setMinimumHeight(dp40);

        //Left column
        LinearLayout labelLayout = new LinearLayout(this.getContext());
        labelLayout.setOrientation(LinearLayout.VERTICAL);
        // The switch name
        this.nameView = new TextView(this.getContext());
        this.nameView.setTextColor(this.onColor);
        this.nameView.setTextSize(attrs.getInt(SwitchStyle.NAME_SIZE, 14));
        this.nameView.setMaxLines(2);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        // The switch description
        this.descView = new TextView(this.getContext());
        this.descView.setTextColor(attrs.getColor(SwitchStyle.DESC_COLOR, Color.GRAY));
        this.descView.setTextSize(attrs.getInt(SwitchStyle.DESC_SIZE, 9));
        this.descView.setMaxLines(2);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setPadding(dp1, 0, 0, 0);

        labelLayout.addView(this.nameView);
        labelLayout.addView(this.descView);
        FrameLayout.LayoutParams labelParams = Layouts.frameWrapContent();
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        // dp50 of right margin keeps long names and descriptions from running under the switch,
        // which is aligned right.
        labelParams.rightMargin = dp50;
        this.addView(labelLayout, labelParams);

        this.switchView = new Switch(this.getContext());
        // Track and thumb tints need API 24 or higher here. Older devices keep the platform's
        // default switch colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first state set matches checked. The empty second set matches everything else,
            // so it covers the unchecked case. Track and thumb share the same two colors.
            int[][] states = new int[][]{{android.R.attr.state_checked}, new int[0]};
            int[] colors = new int[]{attrs.getColor(SwitchStyle.ON_TRACK, UiConstants.Colors.colorTeal), attrs.getColor(SwitchStyle.OFF_TRACK, UiConstants.Colors.colorGrayDeep)};
            this.switchView.setTrackTintList(new ColorStateList(states, colors));
            this.switchView.setThumbTintList(new ColorStateList(states, colors));
        }
        // Disabling clicks and focus on the switch sends taps to the row's `onClick`, so the whole
        // row is the touch target.
        this.switchView.setClickable(false);
        this.switchView.setFocusable(false);
        this.switchView.setFocusableInTouchMode(false);
        this.switchView.setOnCheckedChangeListener(this);
        FrameLayout.LayoutParams frameParams = Layouts.frameWrapContent();
        frameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        this.addView(this.switchView, frameParams);
        this.setOnClickListener(this);
    }

    public String getDesc() {
        return this.descView.getText().toString();
    }

    public TextView getDescView() {
        return this.descView;
    }

    @Override
    public Boolean getKeyValue() {
        return this.getPreferences().getBoolean(this.getKey(), this.getDefValue().booleanValue());
    }

    public String getName() {
        return this.nameView.getText().toString();
    }

    public TextView getNameView() {
        return this.nameView;
    }

    public SwitchListener getOnCheckedChangeListener() {
        return this.checkListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwitchListener listener = this.checkListener;
        if (listener != null) {
            listener.onCheckedChange(this, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Goes through `setChecked` so that the name color updates along with the switch.
        this.setChecked(!this.isChecked());
    }

    @Override
    public void bindValue(String key, Boolean defValue) {
        // Sets the initial state before installing the save listener. Either no listener is set
        // yet, or an earlier one is still in place, so this first `setChecked` does not save. A
        // null defValue throws while unboxing.
        this.setChecked(defValue);
        this.setOnCheckedChangeListener((view, checked) -> this.saveValue(key, view, checked));
    }

    public boolean isChecked() {
        return this.switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
        // Reads the state back from the switch rather than using the argument, so the color always
        // matches what the switch shows.
        this.nameView.setTextColor(this.isChecked() ? this.onColor : this.offColor);
    }

    public void setDesc(String desc) {
        this.descView.setText(desc);
        // An empty or null description hides the view, so only the name shows in the left column.
        ViewUtils.setVisibilityIfChanged(this.descView, TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setOnCheckedChangeListener(SwitchListener listener) {
        this.checkListener = listener;
    }

    public interface SwitchListener {
        void onCheckedChange(View view, boolean value);
    }

    public interface SwitchStyle {
        int BACKGROUND = 1;
        int NAME_SIZE = 2;
        int NAME_COLOR = 3;
        int OFF_COLOR = 4;
        int DESC_SIZE = 5;
        int DESC_COLOR = 6;
        int ON_TRACK = 7;
        int OFF_TRACK = 8;
    }
}
