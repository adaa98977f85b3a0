/*
 * Shows a settings row with a name, an optional description and the currently selected option's
 * label, followed by an arrow glyph. Tapping the row opens the option list as either a modal
 * dialog or an anchored popup, depending on `style`. A pick goes through `selectItem`, which
 * updates the shown label and then calls the value-change listener. `bindValue` installs a
 * listener that writes the picked item's id to preferences under a key, but only after
 * `confirmChange` agrees. Options are matched by `ListItem.getId()`, so ids should be unique;
 * `findItem` returns the first match.
 */
package app.ui.widget;

import static app.ui.common.Dimens.dp1;
import static app.ui.common.Dimens.dp10;
import static app.ui.common.Dimens.dp100;
import static app.ui.common.Dimens.dp15;
import static app.ui.common.Dimens.dp4;
import static app.ui.common.Dimens.dp40;
import static app.ui.common.Dimens.dp5;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.adapter.TitleAdapter;
import app.ui.base.BaseListAdapter;
import app.ui.common.Dialogs;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;
import app.ui.model.ListItem;
import app.ui.base.StyleAttrs;
import app.util.CollectionUtil;
import app.update.StringCipher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceItem extends PreferenceItem<Integer> implements View.OnClickListener {
    private TextView nameView;
    private TextView descView;
    private TextView valueView;
    private ChoiceListener valueChangeListener;
    /**
     * Held by reference with no copy. Also indexed by popup position in `onItemPicked`, so the
     * adapter must show the items in this same order.
     */
    private List<ListItem> chooseItems;
    private ListItem displayItem;
    /**
     * Defaults to POPUP. Any value other than DIALOG also takes the popup path in `onClick`.
     */
    private int style = ChoiceKeys.POPUP;

    public ChoiceItem(AppContext context) {
        super(context);
    }

    public ChoiceItem(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    /**
     * The label changes before the listener runs, so listeners read the new item from
     * `getDisplayItem()` as well as from the argument.
     */
    private void selectItem(ListItem item) {
        this.setDisplayItem(item);
        ChoiceListener listener = this.valueChangeListener;
        if (listener != null) {
            listener.onValueChanged(this, this.getDisplayItem());
        }
    }

    /**
     * Linear scan that returns the first item with a matching id. It returns null both when no
     * list is set and when nothing matches.
     */
    private ListItem findItem(int itemValue) {
        List<ListItem> items = this.chooseItems;
        if (items == null) {
            return null;
        }
        for (ListItem item : items) {
            if (itemValue == item.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * The preference is written only when `confirmChange` allows it. The label was already updated
     * by `selectItem` either way.
     */
    private void saveChoice(String key, View view, ListItem item) {
        if (this.confirmChange(view, key, item.getId())) {
            this.getPreferences().putInt(key, item.getId());
        }
    }

    /**
     * The popup is dismissed before selection, so a listener that opens UI does not stack on the
     * open popup.
     */
    private void onItemPicked(ListPopupWindow popupWindow, AdapterView parent, View view, int position, long id) {
        popupWindow.dismiss();
        this.selectItem(this.chooseItems.get(position));
    }

    @Override
    public void initView(StyleAttrs attrs) {
        this.setPadding(dp15, dp4, dp15, dp4);
        // Ripple background built from the BACKGROUND int array, or the shared gradient colors
        // when that attribute is unset.
        this.setBackground(ViewUtils.createColorRipple(attrs.getIntArray(ChoiceStyle.BACKGROUND, UiConstants.Colors.colorGradient)));
        this.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setMinimumHeight(dp40);

        //Left column
        LinearLayout keyLayout = new LinearLayout(this.getContext());
        keyLayout.setOrientation(LinearLayout.VERTICAL);
        // Name and description text
        this.nameView = new TextView(this.getContext());
        this.nameView.setTextColor(attrs.getColor(ChoiceStyle.NAME_COLOR, Color.BLACK));
        this.nameView.setTextSize(attrs.getInt(ChoiceStyle.NAME_SIZE, 14));
        this.nameView.setMaxLines(2);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView = new TextView(this.getContext());
        this.descView.setTextColor(attrs.getColor(ChoiceStyle.DESC_COLOR, Color.GRAY));
        this.descView.setTextSize(attrs.getInt(ChoiceStyle.DESC_SIZE, 9));
        this.descView.setMaxLines(2);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setPadding(dp1, 0, 0, 0);
        keyLayout.addView(this.nameView);
        keyLayout.addView(this.descView);
        FrameLayout.LayoutParams keyParams = Layouts.frameWrapContent();
        keyParams.gravity = Gravity.CENTER_VERTICAL;
        // The name and description column is pinned left and centered vertically in the
        // FrameLayout.
        this.addView(keyLayout, keyParams);

        // Right column
        LinearLayout valueLayout = new LinearLayout(this.getContext());
        valueLayout.setGravity(Gravity.CENTER_VERTICAL);
        valueLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Value text view
        this.valueView = new TextView(this.getContext());
        this.valueView.setTextColor(attrs.getColor(ChoiceStyle.VALUE_COLOR, Color.GRAY));
        this.valueView.setTextSize(attrs.getInt(ChoiceStyle.VALUE_SIZE, 14));
        this.valueView.setSingleLine(true);
        this.valueView.setEllipsize(TextUtils.TruncateAt.END);
        int rightMargin = dp10;
        TextView arrowIcon = new TextView(this.getContext());
        arrowIcon.setTextColor(attrs.getColor(ChoiceStyle.NAME_COLOR, Color.BLACK));
        // The right padding is a quarter of dp10 by integer shift. For example, with dp10 at 30px
        // this gives 10px... more precisely 30 >> 2 = 7px, and a left padding of 30px separating
        // the arrow from the value text.
        arrowIcon.setPadding(rightMargin, 0, rightMargin >> 2, 0);
        arrowIcon.setTextSize(20.0F);
        arrowIcon.setText(StringCipher.decrypt("p8Tr"));
        LinearLayout.LayoutParams valueParams = Layouts.linearWrapContent();
        // Weight 1 lets the value text take the row's spare width, so a long label ellipsizes
        // before it can push the arrow out.
        valueParams.weight = 1.0F;
        valueLayout.addView(this.valueView, valueParams);
        valueLayout.addView(arrowIcon);
        FrameLayout.LayoutParams frameParams = Layouts.frameWrapContent();
        frameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The value column is anchored right, and the dp100 left margin keeps it from spreading
        // over the leftmost dp100 of the row where the name starts.
        frameParams.leftMargin = dp100;
        this.addView(valueLayout, frameParams);
        this.setOnClickListener(this);
    }

    public String getDesc() {
        return this.descView.getText().toString();
    }

    public TextView getDescView() {
        return this.descView;
    }

    public ListItem getDisplayItem() {
        return displayItem;
    }

    @Override
    public Integer getKeyValue() {
        // Reads the stored int for this key, falling back to the default value. A null default
        // would throw while unboxing.
        return this.getPreferences().getInt(this.getKey(), this.getDefValue().intValue());
    }

    public String getName() {
        return this.nameView.getText().toString();
    }

    public TextView getNameView() {
        return this.nameView;
    }

    public ChoiceListener getOnValueChangeListener() {
        return this.valueChangeListener;
    }

    public int getStyle() {
        return style;
    }

    public TextView getValueView() {
        return this.valueView;
    }

    @Override
    public void onClick(View v) {
        // With no option list set, a tap does nothing in either style.
        if (this.chooseItems == null) {
            return;
        }
        if (ChoiceKeys.DIALOG == this.style) {
            // The dialog path checks only for null, so an empty list still opens a dialog. The
            // popup path below returns early on an empty list.
            Dialogs.showListDialog(this.getContext(), this.getName(), this.chooseItems, item -> selectItem(item));
        } else {
            if (CollectionUtil.isEmpty(this.chooseItems)) {
                return;
            }
            BaseListAdapter<ListItem> adapter = new TitleAdapter(this.getXContext());
            adapter.setItems(this.chooseItems);
            ListPopupWindow popupWindow = new ListPopupWindow(this.getXContext());
            popupWindow.setAnchorView(this);
            popupWindow.setModal(true);
            popupWindow.setAdapter(adapter);
            // The popup is dp10 narrower than the row and shifted by dp5, leaving a dp5 gap on
            // each side. For example, a 600px row with dp10 at 30px gets a 570px popup offset
            // 15px.
            popupWindow.setWidth(this.getWidth() - dp10);
            popupWindow.setHorizontalOffset(dp5);
            popupWindow.setOnItemClickListener((parent, view, position, id) -> onItemPicked(popupWindow, parent, view, position, id));
            popupWindow.show();
        }
    }

    @Override
    public void bindValue(String key, Integer defValue) {
        // Shows the option whose id equals defValue, or the placeholder label if none does, then
        // wires picks to preference saves. The options must be set before this call, or nothing
        // matches. defValue must be non-null because it is unboxed.
        this.selectById(defValue);
        this.setOnValueChangeListener((view, item) -> this.saveChoice(key, view, item));
    }

    /**
     * Updates only the label and `displayItem`. No listener runs and nothing is saved. It returns
     * false, and shows the placeholder, when no option has that id.
     */
    public boolean selectById(int itemValue) {
        ListItem item = this.findItem(itemValue);
        this.setDisplayItem(item);
        return item != null;
    }

    public void setChooseItem(List<? extends ListItem> chooseItems) {
        this.chooseItems = (List<ListItem>) chooseItems;
    }

    public void setChooseItem(ListItem... chooseItems) {
        if (chooseItems != null) {
            // A null varargs array is ignored, leaving any earlier list in place.
            this.setChooseItem(Arrays.asList(chooseItems));
        }
    }

    /**
     * Each string gets its position as its id. For example, ("Low", "High") gives ids 0 and 1, so
     * `selectById(1)` shows "High". A null array leaves the current list unchanged.
     */
    public void setChooseItem(String... items) {
        if (items == null) {
            return;
        }
        this.chooseItems = new ArrayList<>();
        int index = 0;
        for (String item : items) {
            this.chooseItems.add(new ChoiceOption(index++, item));
        }
    }

    public void setDesc(String desc) {
        this.descView.setText(desc);
        // An empty or null description hides the view entirely, so the name centers alone in the
        // left column.
        ViewUtils.setVisibilityIfChanged(this.descView, TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setDisplayItem(ListItem displayItem) {
        // Clearing the selection shows a fixed placeholder label instead of leaving the previous
        // text.
        if (displayItem == null) {
            this.displayItem = null;
            this.valueView.setText(StringCipher.decrypt("ovvv"));
        } else {
            this.displayItem = displayItem;
            this.valueView.setText(displayItem.getLabel());
        }
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setOnValueChangeListener(ChoiceListener listener) {
        this.valueChangeListener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Values for `setStyle`, choosing between a list dialog and an anchored ListPopupWindow.
     */
    public interface ChoiceKeys {
        int DIALOG = 1;
        int POPUP = 2;
    }

    public interface ChoiceListener {
        void onValueChanged(View view, ListItem item);
    }

    public interface ChoiceStyle {
        int BACKGROUND = 1;
        int NAME_SIZE = 2;
        int NAME_COLOR = 3;
        int DESC_SIZE = 4;
        int DESC_COLOR = 5;
        int VALUE_SIZE = 6;
        int VALUE_COLOR = 7;
    }

    /**
     * Inner, non-static option type used by the String varargs `setChooseItem`. It has no extra
     * data, so `getExtra()` is always null.
     */
    public final class ChoiceOption implements ListItem {
        private final int id;
        private final String label;

        public ChoiceOption(int id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public Object getExtra() {
            return null;
        }
    }
}
