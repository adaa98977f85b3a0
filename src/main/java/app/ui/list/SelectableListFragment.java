/*
 * Shows ListItem rows from a LineAdapter in a toolbar dialog and hands each tapped item to
 * interceptItemClick, with no navigation of its own. Subclasses provide rows via loadItems and
 * call refresh to display them. onLayoutCreated must create the list before initViews attaches the
 * adapter.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.adapter.LineAdapter;
import app.ui.base.ToolbarDialogFragment;
import app.ui.common.ViewUtils;
import app.ui.model.ListItem;
import app.ui.widget.CardLayout;
import app.ui.widget.PlainListView;

import java.util.List;

public abstract class SelectableListFragment extends ToolbarDialogFragment implements AdapterView.OnItemClickListener {
    private PlainListView listView;

    private LineAdapter adapter;

    @Override
    public void initViews(View rootView, Bundle arguments) {
        super.initViews(rootView, arguments);
        adapter = new LineAdapter(getContext());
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

    public ListView getListView() {
        return listView;
    }

    public LineAdapter getAdapter() {
        return adapter;
    }

    public abstract List<ListItem> loadItems();

    /**
     * Reloads everything from loadItems; adapter is null until initViews has run.
     */
    public void refresh() {
        adapter.setItems(loadItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = adapter.getItem(position);
        // The returned flag is ignored; overriding this method is the only way to react to a tap.
        interceptItemClick(item);
    }

    public boolean interceptItemClick(ListItem item) {
        return false;
    }
}
