package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.AppContext;
import app.ui.base.BaseListAdapter;
import app.ui.entity.TitleItem;
import app.ui.widget.ComponentFactory;
import app.ui.widget.NameItemView;

public class TitleAdapter extends BaseListAdapter<TitleItem> {

    public TitleAdapter(AppContext app) {
        super(app);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ComponentFactory.getInstance(getApp()).create(NameItemView.class);
    }

    @Override
    public BaseHolder<TitleItem> createHolder(View view, int viewType) {
        return new TitleHolder(view, this);
    }

    public final class TitleHolder extends BaseHolder<TitleItem> {

        public NameItemView titleView;

        public TitleHolder (View view, BaseListAdapter<TitleItem> adapter) {
            super(view, adapter);
        }

        @Override
        public void bind(int position, int viewType) {
            TitleItem titleItem = getItem2(position);
            titleView.setName(titleItem.getName());
        }

        @Override
        public void onInit() {
            super.onInit();
            titleView = (NameItemView) getItemView();
        }
    }

}
