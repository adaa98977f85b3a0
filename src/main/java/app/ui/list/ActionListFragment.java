/*
 * Shows a list of ActivityItem rows in a toolbar dialog and opens the fragment class a tapped row
 * names. Subclasses supply rows through loadItems and show them by calling refresh.
 * onLayoutCreated builds the list view and initViews then attaches a PictureAdapter, so
 * onLayoutCreated has to run first.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.ui.adapter.PictureAdapter;
import app.ui.base.ToolbarDialogFragment;
import app.ui.common.ViewUtils;
import app.ui.model.ActivityItem;
import app.ui.widget.CardLayout;
import app.ui.widget.PlainListView;
import app.update.StringCipher;
import app.util.Logger;

import java.util.List;

public abstract class ActionListFragment extends ToolbarDialogFragment implements AdapterView.OnItemClickListener {
    private PlainListView listView;

    private PictureAdapter adapter;

    @Override
    public void initViews(View rootView, Bundle arguments) {
        super.initViews(rootView, arguments);
        adapter = new PictureAdapter(getContext());
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLayoutCreated(CardLayout primaryLayout) {
        listView = ViewUtils.createListView(getContext());
        listView.accept(primaryLayout);
    }

    @Override
    public CardLayout createLayout() {
        return createPrimaryLayout();
    }

    /**
     * Reflective creation needs an accessible no-argument constructor; any Throwable, including
     * one thrown by that constructor, is logged and turns into null.
     */
    public ToolbarDialogFragment newFragment(Class<? extends ToolbarDialogFragment> classType) {
        try {
            return classType.newInstance();
        } catch (Throwable e) {
            Logger.errorThrowable(StringCipher.decrypt("6quEZojBsYDBsxWj"), e);
        }
        return null;
    }

    public ListView getListView() {
        return listView;
    }

    public PictureAdapter getAdapter() {
        return adapter;
    }

    public LinearLayout getContainer() {
        return getLayout().getContentView();
    }

    public abstract List<ActivityItem> loadItems();

    /**
     * Replaces the whole list from loadItems; adapter stays null until initViews has run.
     */
    public void refresh() {
        adapter.setItems(loadItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityItem item = adapter.getItem(position);
        // A subclass returns true to consume the tap, and then no fragment is opened.
        if (interceptItemClick(item)) {
            return;
        }
        Bundle args = new Bundle();
        // The item's argument reaches the new fragment under a fixed key.
        args.putString(StringCipher.decrypt("wZkH6Fj8U+EDSQ=="), item.getArgument());
        ToolbarDialogFragment fragment = newFragment(item.getFragmentClass());
        // Null means creation failed and was already logged, so the tap does nothing.
        if (fragment != null) {
            fragment.showFromActivityWithArgs(getActivity(), args);
        }
    }

    public boolean interceptItemClick(ActivityItem item) {
        return false;
    }
}
