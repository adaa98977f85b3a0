package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.AppContext;
import app.plugin.ResourceProvider;
import app.plugin.Theme;
import app.ui.ResourceIds;
import app.ui.base.BaseListAdapter;
import app.ui.model.ActivityItem;
import app.ui.widget.ArrowItemView;
import app.ui.widget.ComponentFactory;

import com.squareup.picasso.Picasso;

public class PictureAdapter extends BaseListAdapter<ActivityItem> {
    private Theme options;
    private ResourceProvider imageHelper;

    public PictureAdapter(AppContext app) {
        super(app);
        this.options = app.getPluginTheme();
        this.imageHelper = app.getResourceProvider();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ComponentFactory.getInstance(getApp()).create(ArrowItemView.class);
    }

    @Override
    public BaseHolder<ActivityItem> createHolder(View view, int viewType) {
        return new PictureHolder(view, this);
    }

    public final class PictureHolder extends BaseHolder<ActivityItem> {
        public ArrowItemView pictureView;

        public PictureHolder(View view, BaseListAdapter<ActivityItem> adapter) {
            super(view, adapter);
        }

        @Override
        public void bind(int position, int viewType) {
            ActivityItem recommendItem = getItem(position);
            pictureView.setName(recommendItem.getName());
            pictureView.setDesc(recommendItem.getDesc());
            if (recommendItem.getIconRes() > 0) {
                pictureView.showImage();
                Picasso.get().load(getApp().getUri(recommendItem.getIconRes())).into(pictureView.getIvImage());
            } else {
                pictureView.hideImage();
            }
            Picasso.get().load(imageHelper.getUri(options.getColorOrDefault(ResourceIds.Drawable.drawableArrow, ResourceIds.Drawable.drawableArrow))).into(pictureView.getIvArrow());
        }

        @Override
        public void onInit() {
            super.onInit();
            pictureView = (ArrowItemView) getItemView();
            pictureView.setLineVisibility(false);
        }
    }

}
