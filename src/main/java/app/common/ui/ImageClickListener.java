/*
 * View click listener that holds a position and Uri fixed at construction and forwards them to an
 * ImageSelectListener on each tap, ignoring the clicked view.
 */
package app.common.ui;

import android.net.Uri;
import android.view.View;

/**
 * 图片点击监听器
 */
public final class ImageClickListener implements View.OnClickListener {

    public final DialogUtils.ImageSelectListener listener;

    public final int index;

    public final Uri uri;

    public ImageClickListener(DialogUtils.ImageSelectListener listener, int index, Uri uri) {
        this.listener = listener;
        this.index = index;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        listener.onImageSelected(index, uri);
    }
}
