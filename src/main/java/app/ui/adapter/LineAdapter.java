/*
 * Lists ListItem entries as ListItemView rows, each showing the item's label, with the row line
 * shown on every row but the first. Rows come from ComponentFactory rather than the inflater. Each
 * LineHolder caches its row view in onInit before bind fills it.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.AppContext;
import app.ui.base.BaseListAdapter;
import app.ui.model.ListItem;
import app.ui.widget.ComponentFactory;
import app.ui.widget.ListItemView;

public class LineAdapter extends BaseListAdapter<ListItem> {

    public LineAdapter(AppContext app) {
        super(app);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ComponentFactory.getInstance(getApp()).create(ListItemView.class);
    }

    @Override
    public BaseHolder<ListItem> createHolder(View view, int viewType) {
        return new LineHolder(view, this);
    }

    public final class LineHolder extends BaseHolder<ListItem> {
        public ListItemView lineView;

        public LineHolder(View view, BaseListAdapter<ListItem> adapter) {
            super(view, adapter);
        }

        @Override
        public void bind(int position, int viewType) {
            ListItem lineItem = getItem(position);
            // Only the first row hides its line: position 0 gives false, and position 3 gives
            // true.
            lineView.setLineVisibility(position != 0);
            lineView.setName(lineItem.getLabel());
        }

        @Override
        public void onInit() {
            super.onInit();
            // Cached once per created row. BaseListAdapter calls onInit before the first bind, so
            // lineView is already set when bind runs.
            lineView = (ListItemView) getItemView();
        }
    }
}
