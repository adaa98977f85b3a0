/*
 * Dialog fragment base that builds a CardLayout card with a title bar, a search box and an
 * end-button row, sizes the dialog window, and reports outcomes to an optional ResultListener.
 * createView builds the card through createLayout, caches its title bar and search box, then calls
 * onLayoutCreated so the subclass can fill it. Toolbar helpers such as setTitleText,
 * initBackButton, initMenuButton and setSearchListener rely on that cache. Closing through the
 * back button, through an end button without a listener, or by a cancel reports RESULT_CANCELED.
 * It also implements ProgressView, keeping one LoadingDialog at a time.
 */
package app.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import app.ui.ResourceIds;
import app.ui.common.Dimens;
import app.ui.common.KeyboardUtils;
import app.ui.common.Layouts;
import app.ui.common.ViewUtils;
import app.ui.list.LoadingDialog;
import app.ui.model.style.CardBuilder;
import app.ui.widget.CardLayout;
import app.ui.widget.ComponentFactory;
import app.ui.widget.SearchBox;
import app.ui.widget.TitleBarView;
import app.update.StringCipher;
import app.util.Toaster;

import com.squareup.picasso.Picasso;

public abstract class ToolbarDialogFragment extends BaseDialogFragment implements ProgressView {
    /**
     * Set by showWithTag; while it is null, notifyResult drops results.
     */
    private ResultListener resultListener;
    /**
     * Holds the one loading dialog shown at a time; hideProgress clears it.
     */
    private LoadingDialog progressDialog;
    /**
     * toolbar, contentView and searchBar are assigned in createView. Methods that use them must
     * run after it, for example from onLayoutCreated.
     */
    private TitleBarView toolbar;
    private ImageButton menuButton;
    private CardLayout contentView;
    private SearchBox searchBar;

    public CardLayout createLayout() {
        // Defaults to the scrolling card; a subclass overrides this to return createPrimaryLayout
        // for a plain one.
        return createSecondaryLayout();
    }

    public abstract void onLayoutCreated(CardLayout contentView);

    public interface ResultListener {
        void onResult(int resultCode, Bundle data);
    }

    public CardLayout getLayout() {
        return contentView;
    }

    public TitleBarView getToolbar() {
        return toolbar;
    }

    /**
     * Gates both close paths here that report RESULT_CANCELED: the back button and an end button
     * without a listener. Returning false keeps those paths from closing the dialog.
     */
    public boolean isBackEnabled() {
        return true;
    }

    public void onPrepareMenu(Menu menu) {}

    public boolean handleMenuItem(MenuItem menuItem) {
        // Called from MenuItemClickListener for each popup selection; that listener ignores the
        // return value.
        return false;
    }

    private boolean selectMenuItem(MenuItem item) {
        handleMenuItem(item);
        return true;
    }

    public void clearTopPadding() {
        LinearLayout layout = contentView.getContentView();
        // Zeroes the left, top and right padding and keeps the bottom; for example, a bottom of 12
        // gives (0, 0, 0, 12).
        layout.setPadding(0, 0, 0, layout.getPaddingBottom());
    }

    public void clearPadding() {
        LinearLayout layout = contentView.getContentView();
        // Zeroes the sides and copies the bottom padding to the top; for example, a bottom of 12
        // gives (0, 12, 0, 12).
        layout.setPadding(0, layout.getPaddingBottom(), 0, layout.getPaddingBottom());
    }

    public void addEndButton(String title, View.OnClickListener listener) {
        LinearLayout.LayoutParams params = Layouts.newLinearParams(Dimens.dp60, Dimens.dp36);
        params.rightMargin = Dimens.dp15;
        params.bottomMargin = params.topMargin = Dimens.dp8;
        // The click goes through handleClick, so a null listener turns the button into a close
        // button.
        Button button = ViewUtils.createButton(getContext(), title, view -> handleClick(listener, view));
        button.setLayoutParams(params);
        // Each call appends another button to the end row and makes the row visible.
        LinearLayout layout = getLayout().getEndView();
        layout.addView(button);
        ViewUtils.setVisibilityIfChanged(layout, View.VISIBLE);
    }

    private void handleClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        } else if (isBackEnabled()) {
            notifyResult(Activity.RESULT_CANCELED, null);
            dismiss();
        }
    }

    public void setIconButton(int resId, View.OnClickListener listener) {
        // Adds a new image action on each call, so calling this twice gives two buttons.
        ImageButton button = getToolbar().addImageAction();
        button.setOnClickListener(listener);
        // Picasso loads the theme's replacement for resId if the theme has one, and resId itself
        // otherwise.
        Picasso.get().load(
            getUriFor(getThemedResource(resId))
        ).into(button);
    }

    public void setSearchListener(SearchBox.SearchListener listener) {
        // Needs createView to have run, since it uses searchBar and the toolbar.
        setIconButton(ResourceIds.Drawable.drawableArrowPressed, view -> {
            // Visibility is read before the change, so GONE means the box is about to open: the
            // field gets focus and the keyboard is shown. Otherwise the text is cleared and the
            // keyboard is hidden.
            int visibility = searchBar.getVisibility();
            View searchView = searchBar.getSearchView();
            if (visibility == View.GONE) {
                searchView.requestFocus();
                KeyboardUtils.showKeyboard(getContext(), searchView);
            } else {
                searchBar.clearText();
                KeyboardUtils.hideKeyboardForViews(getContext(), searchView);
            }
            // Passes true when the box was GONE and false otherwise.
            searchBar.setVisibility(visibility == View.GONE);
        });
        searchBar.setOnSearchListener(listener);
    }

    public void showFromActivity(Activity context) {
        showWithArgsAndListener(context, null, null);
    }

    public void showFromActivityWithArgs(Activity context, Bundle arguments) {
        showWithArgsAndListener(context, arguments, null);
    }

    public void showWithResultListener(Activity context, ResultListener resultListener) {
        showWithArgsAndListener(context, null, resultListener);
    }

    public void showWithArgsAndListener(Activity context, Bundle arguments, ResultListener listener) {
        // The class's simple name becomes the fragment tag, so two instances of one class shown
        // together share a tag.
        showWithTag(context, getClass().getSimpleName(), arguments, listener);
    }

    public void showWithTag(Activity context, String tag, Bundle arguments, ResultListener listener) {
        this.resultListener = listener;
        // Arguments are set before show attaches the fragment; the platform rejects setArguments
        // once the fragment is added and its state saved.
        setArguments(arguments);
        show(context.getFragmentManager(), tag);
    }

    public void notifyResult(int resultCode, Bundle data) {
        if (resultListener != null) {
            resultListener.onResult(resultCode, data);
        }
    }

    @Override
    public void initViews(View root, Bundle arguments) {
        if (arguments != null) {
            // The title is looked up under a key from StringCipher. A null or empty value leaves
            // the toolbar title as it is.
            String title = arguments.getString(StringCipher.decrypt(""));
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }
        }
    }

    public void setTitleText(String title) {
        toolbar.setTitle(title);
    }

    public void initBackButton() {
        initBackButtonWith(ResourceIds.Drawable.drawableBackPressed);
    }

    public void initBackButtonWith(int resId) {
        toolbar.showBackButton();
        toolbar.setOnBackEventListener(view -> closeOnBack(view));
        Picasso.get().load(
            getUriFor(getThemedResource(resId))
        ).into(getToolbar().getBackView());
    }

    private void closeOnBack(View view) {
        // Same close path as an end button without a listener: report RESULT_CANCELED, then
        // dismiss.
        if (isBackEnabled()) {
            notifyResult(Activity.RESULT_CANCELED, null);
            dismiss();
        }
    }

    public void initMenuButton() {
        // Cached so showMenuPopup can anchor the popup to it.
        menuButton = toolbar.addImageAction();
        menuButton.setOnClickListener(view -> showMenuPopup(view));
        Picasso.get().load(
            getUriFor(getThemedResource(ResourceIds.Drawable.drawableMenuPressed))
        ).into(menuButton);
    }

    private void showMenuPopup(View view) {
        // A new PopupMenu is made on each click, anchored right on the menu button, so
        // onPrepareMenu fills an empty menu every time it opens.
        PopupMenu popup = new PopupMenu(getAppContext(), menuButton, Gravity.RIGHT);
        onPrepareMenu(popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The title feature must be requested before the dialog gets its content, which
        // DialogFragment sets from the returned view after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createLayout();
        toolbar = contentView.getTitleView();
        // The title bar and search box are cached before onLayoutCreated so the subclass can call
        // the toolbar and search helpers from it.
        searchBar = contentView.getSearchView();
        onLayoutCreated(contentView);
        return contentView;
    }

    public CardLayout createPrimaryLayout() {
        ComponentFactory factory = ComponentFactory.getInstance(getContext());
        // Starts from the factory's resolved CardLayout style and overrides only the layout type:
        // PLAIN here and SCROLL in createSecondaryLayout.
        return factory.createWithStyle(CardLayout.class, new CardBuilder(
            factory.resolveStyle(CardLayout.class)
        ).configure(CardLayout.CardStyle.LAYOUT_TYPE, CardLayout.CardOption.PLAIN).build());
    }

    public CardLayout createSecondaryLayout() {
        ComponentFactory factory = ComponentFactory.getInstance(getContext());
        return factory.createWithStyle(CardLayout.class, new CardBuilder(
            factory.resolveStyle(CardLayout.class)
        ).configure(CardLayout.CardStyle.LAYOUT_TYPE, CardLayout.CardOption.SCROLL).build());
    }

    @Override
    public void showProgress(String message) {
        // While a dialog is showing, a new request is ignored, including its message.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new LoadingDialog(getContext());
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Only a showing dialog is dismissed and released.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showError(String errorMessage) {
        Toaster.showText(errorMessage);
    }

    @Override
    public void showLoading() {
        // Delegates to showProgress, so it is ignored while a loading dialog is already showing.
        showProgress(StringCipher.decrypt(""));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached when the dialog is cancelled, not when dismiss is called, so the close paths
        // above do not report twice.
        notifyResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onStart() {
        // Window settings are edited in place before super.onStart shows the dialog, so the
        // transparent background, the width of Dimens.dp330 and the wrapped height take effect.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Dimens.dp330;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        super.onStart();
    }
}
