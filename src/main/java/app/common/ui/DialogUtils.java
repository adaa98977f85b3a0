/*
 * Builds and shows AlertDialogs in a few shapes: a branded notice with text, HTML and an image, an
 * image preview that reports image taps through ImageSelectListener, and plain message or confirm
 * dialogs. The confirm and message helpers fill in fixed titles and button labels, then delegate
 * to showFullDialog or showSimpleDialog. Those two show nothing when the context is null or the
 * message or positive text is empty. The view-building dialogs catch every Throwable and log it,
 * so a failed layout or image load never reaches the caller.
 */
package app.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.update.StringCipher;
import app.util.Logger;

import com.sky.xposed.share.R;
import com.squareup.picasso.Picasso;

/**
 * 对话框工具集合
 */
public final class DialogUtils {

    public static final int KIND_PRIMARY = 1;

    public static final int KIND_SECONDARY = 2;

    private DialogUtils() {
        // 禁止外部实例化
    }

    /**
     * Callback for a tap on the dialog image; it receives the position and Uri that were passed to
     * showImageDialog.
     */
    public interface ImageSelectListener {
        void onImageSelected(int position, Uri uri);
    }

    /**
     * Has the shape of a dialog click listener for use as a method reference; the button index is
     * ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Has the shape of a view click handler: the clicked view is ignored and only index and uri
     * are forwarded.
     */
    public static void notifyImageSelected(ImageSelectListener listener, int index, Uri uri, View view) {
        listener.onImageSelected(index, uri);
    }

    public static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 带品牌图片的说明对话框
     */
    public static void showBrandDialog(Context context) {
        try {
            // Padding is converted from dp so the inset scales with screen density: 25 dp on the
            // sides, 10 dp on top and none at the bottom.
            int pad = Dimens.dpToPx(context, 25.0F);
            int padTop = Dimens.dpToPx(context, 10.0F);

            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(Layouts.linearMatchParent());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, padTop, pad, 0);

            TextView textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(14.0f);
            textView.setText(StringCipher.decrypt(""));

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(Layouts.linearWrapContent());
            // Picasso loads the bundled drawable asynchronously through its resource Uri, so the
            // image can appear after the dialog is already shown.
            Picasso.get().load(ResourceUriHelper.getResourceUri(R.drawable.brand)).into(imageView);

            TextView htmlView = new TextView(context);
            htmlView.setTextColor(Color.BLACK);
            htmlView.setTextSize(14.0f);
            htmlView.setText(Html.fromHtml(StringCipher.decrypt("")));

            // Children stack vertically in insertion order: plain text, then HTML text, then the
            // image.
            root.addView(textView);
            root.addView(htmlView);
            root.addView(imageView);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringCipher.decrypt(""));
            builder.setView(root);
            builder.setPositiveButton(StringCipher.decrypt(""), CloseDialogListener.INSTANCE);
            builder.show();
        } catch (Throwable throwable) {
            Logger.errorThrowable(StringCipher.decrypt(""), throwable);
        }
    }

    /**
     * 双按钮对话框，仅确定按钮带监听器。
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        // Only the positive button gets the caller's listener; the negative button has none, so
        // tapping it just closes the dialog, and back press can cancel it.
        showFullDialog(context,
                title,
                message,
                StringCipher.decrypt(""),
                listener,
                StringCipher.decrypt(""),
                null,
                true);
    }

    /**
     * 显示完整的对话框，支持标题、内容、确定按钮、取消按钮文本和监听器、是否可取消等参数
     */
    public static void showFullDialog(Context context, String title, String message,
                                      String positiveText, DialogInterface.OnClickListener positiveListener,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      boolean cancelable) {
        // All three checks must pass or nothing is shown and no error is reported; the title may
        // be null.
        if (context != null && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(positiveText)) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .create().show();
        }
    }

    /**
     * 图片对话框：点击图片时回调监听器。
     */
    public static void showImageDialog(Context context, String message, Uri uri,
                                       int position, ImageSelectListener listener) {
        try {
            int pad = Dimens.dpToPx(context, 25.0F);
            int padTop = Dimens.dpToPx(context, 10.0F);

            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(Layouts.linearMatchParent());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, padTop, pad, 0);

            TextView messageView = new TextView(context);
            // The opaque grey at 12 sp sets the caption apart from the image below it.
            messageView.setTextColor(0xFF8F8F8F);
            messageView.setTextSize(12.0f);
            messageView.setText(message);

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(Layouts.linearWrapContent());
            Picasso.get().load(uri).into(imageView);
            // Tapping the image reports the original position and uri; the dialog stays open
            // because that listener does not dismiss it.
            imageView.setOnClickListener(new ImageClickListener(listener, position, uri));

            root.addView(messageView);
            root.addView(imageView);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringCipher.decrypt(""));
            builder.setView(root);
            // The positive button only closes the dialog, through the shared DismissListener.
            builder.setPositiveButton(StringCipher.decrypt(""), DismissListener.INSTANCE);
            builder.show();
        } catch (Throwable throwable) {
            Logger.errorThrowable(StringCipher.decrypt(""), throwable);
        }
    }

    /**
     * 单按钮信息提示对话框。
     */
    public static void showMessageDialog(Context context, String message) {
        // Single-button notice: the button has no listener, so tapping it simply closes the
        // dialog.
        showSimpleDialog(context,
                StringCipher.decrypt(""),
                message,
                StringCipher.decrypt(""),
                null,
                true);
    }

    /**
     * 显示简单的对话框，支持标题、内容、按钮文本和监听器、是否可取消等参数
     */
    public static void showSimpleDialog(Context context, String title, String message,
                                        String positiveText, DialogInterface.OnClickListener listener,
                                        boolean cancelable) {
        // Same guard as showFullDialog: a null context, or an empty message or button text, means
        // nothing is shown.
        if (context != null && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(positiveText)) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, listener)
                    .create().show();
        }
    }

}
