/*
 * Builds a card-styled panel that stacks a title bar, a hidden search box, a content area and a
 * right-aligned footer row inside one padded CardView. The content area is either a plain weighted
 * layout or a vertical LinearLayout wrapped in a ScrollView, chosen by the LAYOUT_TYPE style
 * attribute. The ItemContainer methods send every child into that content area, never into the
 * outer FrameLayout, and `buildLayout` runs from the constructor, so the views exist before any
 * other method is called.
 */
package app.ui.widget;

import static app.ui.common.Dimens.dp10;
import static app.ui.common.Dimens.dp5;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.plugin.AppContext;
import app.ui.common.Layouts;
import app.ui.common.Layouts.LayoutParamsBuilder;
import app.ui.common.ViewUtils;
import app.ui.base.ItemContainer;
import app.ui.base.StyleAttrs;
import app.ui.shadow.CardView;
import app.ui.theme.DefaultTheme;

/**
 * Only the card is a direct child of this FrameLayout. The other views sit inside the card in the
 * order they are added: title bar, search box, content, footer.
 */
public class CardLayout extends FrameLayout implements ItemContainer {
    private SearchBox searchView;
    private CardView titleCard;
    private TitleBarView titleView;
    /**
     * Always the LinearLayout that receives children. In scroll mode this is the inner layout, not
     * the ScrollView that wraps it.
     */
    private LinearLayout contentView;
    private LinearLayout endView;

    public CardLayout(AppContext context) {
        this(context, DefaultTheme.DEFAULT_ATTRS);
    }

    public CardLayout(AppContext context, StyleAttrs attrs) {
        super(context, null, 0);
        this.buildLayout(attrs);
    }

    @Override
    public void addChildAt(View child, int index) {
        this.contentView.addView(child, index);
    }

    @Override
    public void addChildWithParams(View child, ViewGroup.LayoutParams params) {
        this.contentView.addView(child, params);
    }

    @Override
    public void addChild(View child) {
        this.contentView.addView(child);
    }

    public CardLayout addEndView(View child) {
        this.endView.addView(child);
        return this;
    }

    /**
     * When the LAYOUT_TYPE attribute is missing, the plain layout is used because the default
     * passed to getInt is PLAIN. Any other stored value, SCROLL included, takes the scroll branch.
     */
    public void buildLayout(StyleAttrs attrs) {
        this.titleCard = new CardView(this.getContext());
        this.titleCard.setOrientation(LinearLayout.VERTICAL);
        this.titleCard.setCardBackgroundColor(attrs.getColor(CardStyle.BACKGROUND, Color.WHITE));
        // The card gets dp10 margins on all four sides, so its shadow and corners stay clear of
        // this frame's edges.
        this.addView(this.titleCard, new LayoutParamsBuilder()
                .setTopMargin(dp10).setBottomMargin(dp10).setLeftMargin(dp10).setRightMargin(dp10).buildFrameParams());
        this.titleView = ComponentFactory.getInstance(this.getXContext()).create(TitleBarView.class);
        this.titleCard.addView(this.titleView);
        this.searchView = ComponentFactory.getInstance(this.getXContext()).create(SearchBox.class);
        this.searchView.setVisibility(false);
        this.titleCard.addView(this.searchView);
        // Holds whatever is actually attached to the card: the content layout itself, or the
        // ScrollView around it. The field keeps the inner layout so the add methods always target
        // it.
        ViewGroup contentView;
        if (CardOption.PLAIN == attrs.getInt(CardStyle.LAYOUT_TYPE, CardOption.PLAIN)) {
            ContentLayout layout = Layouts.createWeightedView(this.getXContext());
            contentView = layout;
            this.contentView = layout;
        } else {
            ScrollView scrollView = new ScrollView(this.getXContext());
            contentView = scrollView;
            // Weight 1 lets the ScrollView take the card's leftover height, so the footer stays
            // below it instead of being pushed off screen.
            scrollView.setLayoutParams(new Layouts.LayoutParamsBuilder().setWeight(1).buildLinearParams());
            this.contentView = new LinearLayout(this.getXContext());
            this.contentView.setLayoutParams(new Layouts.LayoutParamsBuilder().buildLinearParams());
            this.contentView.setOrientation(LinearLayout.VERTICAL);
            this.contentView.setPadding(0, dp5, 0, dp5);
            scrollView.addView(this.contentView);
        }
        this.titleCard.addView(contentView);
        this.endView = new LinearLayout(this.getContext());
        this.endView.setLayoutParams(Layouts.linearMatchParent());
        this.endView.setPadding(0, dp5, 0, 0);
        this.endView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.endView.setOrientation(LinearLayout.HORIZONTAL);
        // The footer starts GONE and takes no space until `showEndView` is called. No method in
        // this class hides it again.
        this.endView.setVisibility(View.GONE);
        this.titleCard.addView(this.endView);
    }

    public void showEndView() {
        // Only touches visibility when it differs, so repeated calls are cheap. Views added with
        // `addEndView` stay invisible until this is called.
        ViewUtils.setVisibilityIfChanged(this.endView, View.VISIBLE);
    }

    public LinearLayout getContentView() {
        return this.contentView;
    }

    public LinearLayout getEndView() {
        return this.endView;
    }

    public SearchBox getSearchView() {
        return this.searchView;
    }

    public TitleBarView getTitleView() {
        return this.titleView;
    }

    /**
     * Relies on the constructors, which only accept an AppContext, so the cast holds for views
     * built through them.
     */
    public AppContext getXContext() {
        return (AppContext) this.getContext();
    }

    public void setTitle(String title) {
        this.titleView.setTitle(title);
    }

    /**
     * Values for CardStyle.LAYOUT_TYPE. Only PLAIN is tested directly; anything else gives the
     * scrolling layout.
     */
    public interface CardOption {
        int SCROLL = 1;
        int PLAIN = 2;
    }

    public interface CardStyle {
        int BACKGROUND = 1;
        int LAYOUT_TYPE = 2;
    }
}
