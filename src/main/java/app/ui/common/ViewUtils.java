/*
 * Helps build and adjust views in code. Themed widgets come from ComponentFactory for the given
 * AppContext. Drawables are built from a colors array that holds the normal color first and the
 * pressed or ripple color second. setInputTypeByIndex turns a small index, such as the one
 * Dialogs.showInputDialog receives, into InputType bits, and the typeface and visibility helpers
 * skip a null array.
 */
package app.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.widget.ComponentFactory;
import app.ui.widget.NameItemView;
import app.ui.widget.PlainListView;
import app.ui.widget.SwitchItem;
import app.ui.widget.ThemedButton;
import app.plugin.AppContext;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Both getters return null when the view or its text is null, instead of throwing.
     */
    public static String toStringOrNull(CharSequence charSequence) {
        return charSequence != null ? charSequence.toString() : null;
    }

    public static String getTextOrNull(TextView view) {
        return view != null ? toStringOrNull(view.getText()) : null;
    }

    public static Button createButton(AppContext context, String title, final View.OnClickListener listener) {
        final ThemedButton button = ComponentFactory.getInstance(context).create(ThemedButton.class);
        button.setText(title);
        button.setOnClickListener(listener);

        return button;
    }

    /**
     * colors needs at least two entries: colors[0] fills the rounded body, and colors[1] fills the
     * mask and is the ripple color for both the pressed and the default state. The corner radius
     * of 12 is in pixels.
     */
    public static Drawable createGradientRipple(int[] colors) {
        GradientDrawable content = new GradientDrawable();
        content.setColor(colors[0]);
        content.setCornerRadius(12);

        GradientDrawable mask = new GradientDrawable();
        mask.setColor(colors[1]);
        mask.setCornerRadius(12);

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[0]
        };

        return new RippleDrawable(
                new ColorStateList(states, new int[]{colors[1], colors[1]}),
                content,
                mask
        );
    }

    public static NameItemView createNamedItem(AppContext context, String name) {
        final NameItemView title = ComponentFactory.getInstance(context).create(NameItemView.class);
        title.setName(name);

        return title;
    }

    /**
     * Uses flat ColorDrawables: content and mask are both colors[0], and colors[1] is the ripple
     * color.
     */
    public static Drawable createColorRipple(int[] colors) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[0]
        };

        return new RippleDrawable(
                new ColorStateList(states, new int[]{colors[1], colors[1]}),
                new ColorDrawable(colors[0]),
                new ColorDrawable(colors[0])
        );
    }

    public static View createSpacerView(Context context, int color) {
        final View view = new View(context);
        view.setBackgroundColor(color);

        // Height 2 is in raw pixels while the side margins are 15 dp from Dimens, so the line is 2
        // px thick at any density.
        view.setLayoutParams(new Layouts.LayoutParamsBuilder()
                .setHeight(2)
                .setLeftMargin(Dimens.dp15).setRightMargin(Dimens.dp15)
                .buildFrameParams());

        return view;
    }

    public static PlainListView createListView(AppContext context) {
        final PlainListView listView = new PlainListView(context);
        // The transparent cache hint and zero divider height give a list with no separators that
        // paints no solid color while scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
        listView.setLayoutParams(Layouts.frameMatchParent());

        return listView;
    }

    public static SwitchItem createItem(AppContext context, String text) {
        return createItemWithDesc(context, text, "");
    }

    public static SwitchItem createItemWithDesc(AppContext context, String name, String desc) {
        final SwitchItem item = ComponentFactory.getInstance(context).create(SwitchItem.class);
        item.setName(name);
        item.setDesc(desc);

        return item;
    }

    public static Drawable createStateDrawable(int[] colors) {
        final StateListDrawable sld = new StateListDrawable();
        // The pressed entry is added first because StateListDrawable picks the first match, and
        // the empty state set matches every state; in the other order colors[1] would never show.
        sld.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colors[1]));
        sld.addState(new int[0], new ColorDrawable(colors[0]));

        return sld;
    }

    public static Drawable createGradientOrColor(int[] colors) {
        // One color gives a flat fill; any other length, zero included, goes to a left-to-right
        // gradient over all the entries.
        if (colors.length == 1) {
            return new ColorDrawable(colors[0]);
        } else {
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }
    }

    public static void setInputTypeByIndex(EditText editText, int idxType) {
        int type;

        // Indices 0 to 6 mean number, signed number, decimal, multi-line text, phone, text
        // password and numeric password. Any other index returns early and leaves the input type
        // unchanged.
        switch (idxType) {
            case 0:
                type = InputType.TYPE_CLASS_NUMBER;
                break;
            case 1:
                type = InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                type = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
                break;
            case 3:
                type = InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT;
                break;
            case 4:
                type = InputType.TYPE_CLASS_PHONE;
                break;
            case 5:
                type = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 6:
                type = InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER;
                break;
            default:
                return;
        }

        editText.setInputType(type);
    }

    public static void applyTypeface(Typeface tf, TextView... views) {
        // A null typeface or array is ignored, but each element is dereferenced, so the array's
        // entries must not be null.
        if (tf == null || views == null) {
            return;
        }

        for (TextView v : views) {
            v.setTypeface(tf);
        }
    }

    public static void setVisibilityAll(int visibility, View... views) {
        if (views == null) {
            return;
        }

        for (View v : views) {
            setVisibilityIfChanged(v, visibility);
        }
    }

    public static void setVisibilityIfChanged(View view, int visibility) {
        // Skips null views and calls setVisibility only when the value differs, so repeated calls
        // with the same state leave the view alone.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        final int vis = visible ? View.VISIBLE : View.GONE;
        setVisibilityIfChanged(view, vis);
    }
}
