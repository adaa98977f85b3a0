/*
 * Shows ActivityItem entries as ArrowItemView rows with a name, a description, an optional icon
 * and a trailing arrow image, both images loaded through Picasso from resource URIs. The theme and
 * resource provider are taken from the AppContext once at construction and reused for every bind.
 * Each PictureHolder hides its row line in onInit and fills text and images on each bind.
 */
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
    private Theme theme;
    private ResourceProvider resourceProvider;

    public PictureAdapter(AppContext app) {
        super(app);
        this.theme = app.getPluginTheme();
        this.resourceProvider = app.getResourceProvider();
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
            ActivityItem item = getItem(position);
            pictureView.setName(item.getName());
            pictureView.setDesc(item.getDesc());
            // Only a positive icon id loads an image. Zero or a negative id hides the image view
            // instead; for example, iconRes 0 leaves the row text-only.
            if (item.getIconRes() > 0) {
                pictureView.showImage();
                // The icon URI comes from the AppContext, while the arrow below resolves through
                // the theme and the resource provider.
                Picasso.get().load(getApp().getUri(item.getIconRes())).into(pictureView.getIvImage());
            } else {
                pictureView.hideImage();
            }
            // The arrow id is its own fallback, so the plain arrow is used when the theme maps
            // nothing to it. It is loaded again on every bind, including for reused rows.
            Picasso.get().load(resourceProvider.getUri(theme.getResourceOrDefault(ResourceIds.Drawable.drawableArrow, ResourceIds.Drawable.drawableArrow))).into(pictureView.getIvArrow());
        }

        @Override
        public void onInit() {
            super.onInit();
            pictureView = (ArrowItemView) getItemView();
            // Runs once per row view, so no row in this list shows its line.
            pictureView.setLineVisibility(false);
        }
    }

}
