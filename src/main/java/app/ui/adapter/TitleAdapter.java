/*
 * Lists ListItem entries as NameItemView rows showing only each item's label. ComponentFactory
 * builds the rows and the LayoutInflater and parent are ignored. Each TitleHolder casts and caches
 * its row view in onInit, so bind only sets the name.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.AppContext;
import app.ui.base.BaseListAdapter;
import app.ui.model.ListItem;
import app.ui.widget.ComponentFactory;
import app.ui.widget.NameItemView;

public class TitleAdapter extends BaseListAdapter<ListItem> {

    public TitleAdapter(AppContext app) {
        super(app);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ComponentFactory.getInstance(getApp()).create(NameItemView.class);
    }

    @Override
    public BaseHolder<ListItem> createHolder(View view, int viewType) {
        return new TitleHolder(view, this);
    }

    public final class TitleHolder extends BaseHolder<ListItem> {

        public NameItemView titleView;

        public TitleHolder (View view, BaseListAdapter<ListItem> adapter) {
            super(view, adapter);
        }

        @Override
        public void bind(int position, int viewType) {
            ListItem titleItem = getItem(position);
            // bind is reached only through getView for positions below getCount, which is 0 for a
            // null list, so an item exists here.
            titleView.setName(titleItem.getLabel());
        }

        @Override
        public void onInit() {
            super.onInit();
            titleView = (NameItemView) getItemView();
        }
    }

}
