/*
 * Creates layout params and simple containers for views built in code. LayoutParamsBuilder starts
 * with width MATCH_PARENT, height WRAP_CONTENT, weight 0, gravity -1 and zero margins until its
 * setters change them. Each build method copies a different subset of those values into a new
 * params object. createPanel and createWeightedView start from the builder defaults, so they span
 * the parent's width and wrap their height.
 */
package app.ui.common;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.widget.ComponentFactory;
import app.ui.widget.ContentLayout;
import app.plugin.AppContext;

public class Layouts {

    private Layouts() {
    }

    /**
     * Returns a vertical LinearLayout with a white background and the builder's default
     * LinearLayout params: full width, wrapped height and no weight.
     */
    public static LinearLayout createPanel(AppContext context) {
        final LayoutParamsBuilder builder = new LayoutParamsBuilder();
        LinearLayout.LayoutParams layoutParams = builder.buildLinearParams();

        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        return layout;
    }

    @Deprecated
    public static LinearLayout createWeightedPanel(AppContext context) {
        final LinearLayout panel = createPanel(context);
        ((LinearLayout.LayoutParams) panel.getLayoutParams()).weight = 1;

        return panel;
    }

    /**
     * Both frame helpers go through newFrameParams, which sets only width and height, so margins
     * stay zero and gravity stays unset.
     */
    public static FrameLayout.LayoutParams frameMatchParent() {
        return newFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams frameWrapContent() {
        return newFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static FrameLayout.LayoutParams newFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams linearMatchParent() {
        return newLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static LinearLayout.LayoutParams linearWrapContent() {
        return newLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams newLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams matchParentParams() {
        return newLinearViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static ViewGroup.LayoutParams wrapContentParams() {
        return newLinearViewParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns LinearLayout.LayoutParams typed as ViewGroup.LayoutParams. As a result,
     * matchParentParams, wrapContentParams and the EditText in Dialogs carry the margin and weight
     * fields that a LinearLayout parent reads.
     */
    public static ViewGroup.LayoutParams newLinearViewParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static ContentLayout createWeightedView(AppContext context) {
        // The ContentLayout comes from ComponentFactory for this context rather than from a
        // constructor. It then gets weight 1 with the builder's default width and height.
        final ContentLayout view = ComponentFactory.getInstance(context).create(ContentLayout.class);

        final LayoutParamsBuilder params = new LayoutParamsBuilder();
        params.setWeight(1);
        view.setLayoutParams(params.buildLinearParams());

        return view;
    }

    public static RelativeLayout.LayoutParams newRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Every setter returns this so calls chain, and one builder can produce several params objects
     * with the same values.
     */
    public static class LayoutParamsBuilder {

        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float weight;
        /**
         * -1 is copied into gravity unchanged, so params built without calling setGravity carry
         * gravity -1.
         */
        private int gravity = -1;
        private int leftMargin, topMargin, rightMargin, bottomMargin;

        public FrameLayout.LayoutParams buildFrameParams() {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = gravity;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;

            return params;
        }

        public LinearLayout.LayoutParams buildLinearParams() {
            // Only this build method passes weight; the frame, view and relative params have no
            // weight.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, weight);
            params.gravity = gravity;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;

            return params;
        }

        /**
         * Copies only width and height; margins, gravity and weight are dropped.
         */
        public ViewGroup.LayoutParams buildViewParams() {
            return new ViewGroup.LayoutParams(width, height);
        }

        /**
         * Copies the size and margins; gravity and weight are not applied.
         */
        public RelativeLayout.LayoutParams buildRelativeParams() {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;

            return params;
        }

        public LayoutParamsBuilder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public LayoutParamsBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public LayoutParamsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public LayoutParamsBuilder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public LayoutParamsBuilder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public LayoutParamsBuilder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public LayoutParamsBuilder setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        public LayoutParamsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
