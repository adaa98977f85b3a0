/*
 * Provides a rounded single-line search field with an overlaid clear button at its end. Each text
 * change, including a clear, sends the full current text to the search listener and toggles the
 * clear button on whether any text remains. Pressing the keyboard's search action hides the
 * keyboard and sends the text again. The view implements its own TextWatcher, editor-action and
 * click listeners, and registers itself on the child views in `initView`.
 */
package app.ui.widget;

import static app.ui.common.Dimens.dp10;
import static app.ui.common.Dimens.dp15;
import static app.ui.common.Dimens.dp18;
import static app.ui.common.Dimens.dp4;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.common.KeyboardUtils;
import app.ui.common.Layouts;
import app.ui.common.Layouts.LayoutParamsBuilder;
import app.ui.common.ViewUtils;
import app.ui.base.StyleAttrs;
import app.update.StringCipher;

public class SearchBox extends BaseFrameLayout implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * Capped at 30 characters by a LengthFilter, so longer typed or pasted input is cut to the
     * first 30.
     */
    private EditText searchEdit;
    private TextView clearButton;
    private SearchListener searchListener;

    public SearchBox(AppContext context) {
        super(context);
    }

    public SearchBox(AppContext context, StyleAttrs attrs) {
        super(context, attrs);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // The button becomes GONE rather than INVISIBLE once the text is empty. It starts out
        // INVISIBLE, before any edit.
        ViewUtils.setVisibleOrGone(this.clearButton, !TextUtils.isEmpty(text));
        SearchListener listener = this.searchListener;
        if (listener != null) {
            listener.onSearch(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void initView(StyleAttrs attrs) {
        this.setPadding(dp15, dp10, dp15, dp10);
        this.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dp4;
        GradientDrawable formBg = new GradientDrawable();
        formBg.setColor(attrs.getColor(SearchStyle.BACKGROUND, UiConstants.Colors.colorOverlay));
        formBg.setCornerRadius(dp18);
        this.searchEdit = new EditText(this.getContext());
        this.searchEdit.setBackground(formBg);
        // Left padding is four times dp4 and right padding is twice dp4. For example, with dp4 at
        // 12px that is 48px left and 24px right, with 12px top and bottom.
        this.searchEdit.setPadding(padding << 2, padding, padding << 1, padding);
        this.searchEdit.setLines(1);
        this.searchEdit.setTextSize(attrs.getInt(SearchStyle.TEXT_SIZE, 14));
        this.searchEdit.setLayoutParams(Layouts.newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows a search key on the soft keyboard. That action reaches `onEditorAction` below.
        this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        this.searchEdit.setHint(StringCipher.decrypt(""));
        this.searchEdit.setTextColor(attrs.getColor(SearchStyle.TEXT_COLOR, Color.WHITE));
        // The hint uses the same color attribute as the typed text.
        this.searchEdit.setHintTextColor(attrs.getColor(SearchStyle.TEXT_COLOR, Color.WHITE));
        this.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.searchEdit.addTextChangedListener(this);
        this.searchEdit.setOnEditorActionListener(this);
        this.addView(this.searchEdit, new LayoutParamsBuilder().setGravity(Gravity.CENTER_VERTICAL).buildFrameParams());

        // Clear button, shown only while there is text
        this.clearButton = new TextView(this.getContext());
        this.clearButton.setTextSize(attrs.getInt(SearchStyle.BUTTON_TEXT_SIZE, 12));
        this.clearButton.setText(StringCipher.decrypt(""));
        this.clearButton.setTextColor(attrs.getColor(SearchStyle.BUTTON_TEXT_COLOR, Color.WHITE));
        this.clearButton.setPadding(dp15, 0, dp15, 0);
        this.clearButton.setGravity(Gravity.CENTER_VERTICAL);
        this.clearButton.setVisibility(View.INVISIBLE);
        this.clearButton.setOnClickListener(this);
        // The button spans the field's full height at its end edge, sitting on top of the EditText
        // because it is added after it.
        this.addView(this.clearButton, new LayoutParamsBuilder().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setGravity(Gravity.CENTER_VERTICAL | Gravity.END).buildFrameParams());
    }

    public void clearText() {
        // Setting an empty string triggers `afterTextChanged`, which hides the button and notifies
        // the listener.
        this.searchEdit.setText("");
    }

    public SearchListener getOnSearchListener() {
        return this.searchListener;
    }

    public String getSearchText() {
        return this.searchEdit.getText().toString();
    }

    public View getSearchView() {
        return this.searchEdit;
    }

    @Override
    public void onClick(View v) {
        // The only click target registered with this view is the clear button, so any click clears
        // the field.
        this.clearText();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the search action. Other actions return false so the default editor
        // handling still applies.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Hides the keyboard first, then passes the current text even if it is unchanged since
            // the last `afterTextChanged`.
            KeyboardUtils.hideKeyboardForViews(this.getContext(), this.searchEdit);
            SearchListener listener = this.searchListener;
            if (listener != null) {
                listener.onSearch(this.getSearchText());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public interface SearchListener {
        void onSearch(String text);
    }

    public interface SearchStyle {
        int BACKGROUND = 1;
        int TEXT_SIZE = 2;
        int TEXT_COLOR = 3;
        int BUTTON_TEXT_SIZE = 4;
        int BUTTON_TEXT_COLOR = 5;
    }
}
