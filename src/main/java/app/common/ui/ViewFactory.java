/*
 * Builds small reusable views: a tappable column with a 48 dp icon over a grey label, and list
 * items (NameItem, SwitchItem) set up with a name and an optional description. createSimpleItem is
 * createDescribedItem with a blank description.
 */
package app.common.ui;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.plugin.AppContext;
import app.ui.UiConstants;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.ui.widget.SwitchItem;
import app.ui.widget.NameItem;
import app.update.StringCipher;
import app.util.ResourceUtil;

import com.squareup.picasso.Picasso;

/**
 * 通用 UI 元素工厂
 */
public final class ViewFactory {

    private ViewFactory() {
        // 禁止外部实例化
    }

    /** 创建「图标 + 文字标签」竖向布局 */
    public static LinearLayout createImageLabelItem(Context context, int iconResId, String text,
                                                    View.OnClickListener listener) {
        ImageView icon = new ImageView(context);
        // CENTER_CROP fills the fixed square and crops any overflow, so the image cannot set its
        // own size.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Uri uri = ResourceUtil.buildResourceUri(StringCipher.decrypt(""), iconResId);
        // Picasso loads the resource Uri asynchronously, so the icon appears once loading
        // completes.
        Picasso.get().load(uri).into(icon);

        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(UiConstants.Colors.colorGrayDim);
        label.setTextSize(10.0f);

        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);

        // A 48 dp square icon with a 6 dp bottom margin separates icon from label; dp values are
        // converted to pixels for the current density.
        int iconSize = Dimens.dpToPx(context, 48.0F);
        int spacing = Dimens.dpToPx(context, 6.0F);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, 0, 0, spacing);

        container.addView(icon, iconParams);
        container.addView(label, Layouts.linearWrapContent());
        // The listener sits on the container, so a tap on either the icon or the label triggers
        // it.
        container.setOnClickListener(listener);

        return container;
    }

    public static NameItem createNamedItem(AppContext context, String name) {
        NameItem item = new NameItem(context);
        item.setName(name);
        return item;
    }

    public static SwitchItem createSimpleItem(AppContext context, String name) {
        return createDescribedItem(context, name, "");
    }

    public static SwitchItem createDescribedItem(AppContext context, String name, String desc) {
        SwitchItem item = new SwitchItem(context);
        item.setName(name);
        item.setDesc(desc);
        return item;
    }
}
