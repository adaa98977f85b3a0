/*
 * Base for ListView adapters over a List of items, using the view-holder pattern. getView creates
 * a row view and its holder only when no recycled view is offered, and stores the holder in the
 * view's tag. On every call it then updates the holder's position and calls bind. Subclasses
 * provide createView and createHolder, and holders read items back through the adapter.
 */
package app.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.plugin.AppContext;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    private AppContext app;
    private List<T> items;

    public abstract View createView(LayoutInflater inflater, ViewGroup parent, int viewType);
    public abstract BaseHolder<T> createHolder(View view, int viewType);

    public BaseListAdapter(AppContext app) {
        this.app = app;
        // The inflater is made once from the AppContext and handed to every createView call.
        this.inflater = LayoutInflater.from(app);
    }

    public AppContext getApp() {
        return this.app;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> items) {
        // Stores the given reference without copying it; a null list makes the adapter report zero
        // rows.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A null list yields null. Otherwise List.get applies, which throws for a position outside
        // the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the row index rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter returns 0 for every position unless a subclass overrides getItemViewType.
        int viewType = getItemViewType(position);
        // Only a fresh view gets a holder and onInit, so onInit runs once per row view while bind
        // runs on every reuse.
        if (convertView == null) {
            convertView = createView(this.inflater, parent, viewType);
            BaseHolder<T> holder = createHolder(convertView, viewType);
            if (holder != null) {
                holder.onInit();
            }
            // The tag carries the holder across recycling. A null holder is stored as well, and
            // such rows are returned without binding.
            convertView.setTag(holder);
        }

        BaseHolder<T> holder = (BaseHolder<T>) convertView.getTag();
        if (holder != null) {
            // Position is refreshed before bind so getPosition matches the row being drawn; for
            // example, a view reused from row 2 for row 9 reports 9.
            BaseHolder.setPosition(holder, position);
            holder.bind(position, viewType);
        }
        return convertView;
    }

    public abstract static class BaseHolder<T> {
        public View itemView;
        private BaseListAdapter<T> adapter;
        private int position;

        public BaseHolder(View view, BaseListAdapter<T> adapter) {
            this.itemView = view;
            this.adapter = adapter;
        }

        public abstract void bind(int position, int viewType);

        /**
         * Hook called once, right after the holder is created and before its first bind;
         * subclasses cache their typed views here.
         */
        public void onInit() {
        }

        public View findView(int viewId) {
            return this.itemView == null ? null : this.itemView.findViewById(viewId);
        }

        public int getPosition() {
            return position;
        }

        /**
         * Writes the holder's position and returns the same value.
         */
        public static int setPosition(BaseHolder holder, int position) {
            holder.position = position;
            return position;
        }

        public BaseListAdapter<T> getAdapter() {
            return this.adapter;
        }

        public int getCount() {
            return adapter.getCount();
        }

        public T getItem(int position) {
            return adapter.getItem(position);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
