/*
 * Robolectric tests for ToolbarDialogFragment through a small subclass. The back button closes the
 * screen and reports RESULT_CANCELED to the result listener. The menu button shows a popup built
 * by onPrepareMenu and passes clicks to handleMenuItem. An end button makes the hidden end area
 * visible and runs its listener. The primary layout holds a ContentLayout directly, while the
 * default one puts its content inside a ScrollView.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import app.ui.widget.CardLayout;
import app.ui.widget.ContentLayout;

import com.sky.xposed.share.ModuleSetup;

import example.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarDialogFragmentTest {

    /**
     * Screen with one About menu item that records clicked titles and picks the primary or default
     * layout by a flag.
     */
    public static class Screen1 extends ToolbarDialogFragment {
        boolean primary;
        final List<CharSequence> menuClicks = new ArrayList<>();

        @Override
        public void onPrepareMenu(Menu menu) {
            menu.add("About");
        }

        @Override
        public boolean handleMenuItem(MenuItem item) {
            // ArrayList.add returns true, so every clicked item counts as handled.
            return menuClicks.add(item.getTitle());
        }

        @Override
        public CardLayout createLayout() {
            return primary ? createPrimaryLayout() : super.createLayout();
        }

        @Override
        public void onLayoutCreated(CardLayout contentView) {
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleSetup.init(activity);
    }

    private Screen1 show(boolean primary, ToolbarDialogFragment.ResultListener listener) {
        Screen1 screen = new Screen1();
        // The flag is set before showing so createLayout sees it when the layout is built.
        screen.primary = primary;
        screen.showWithResultListener(activity, listener);
        // Waits on Screen.idle before returning, as after every click below, so assertions see the
        // settled screen.
        Screen.idle();
        return screen;
    }

    @Test
    public void backButtonClosesTheScreenAsCancelled() {
        List<Integer> results = new ArrayList<>();
        Screen1 screen = show(false, (code, data) -> results.add(code));
        screen.setTitleText("Title");
        // The title text must appear somewhere in the layout's texts once set.
        screen.initBackButton();
        assertTrue(Screen.texts(screen.getLayout()).contains("Title"));

        // Clicking back must report RESULT_CANCELED exactly once and leave no dialog showing; a
        // null dialog also counts as closed.
        screen.getToolbar().getBackView().performClick();
        Screen.idle();
        assertEquals(List.of(Activity.RESULT_CANCELED), results);
        assertFalse(screen.getDialog() != null && screen.getDialog().isShowing());
    }

    @Test
    public void menuButtonOpensTheScreensMenuAndHandsOnTheClickedItem() {
        Screen1 screen = show(false, null);
        screen.initMenuButton();
        // The first ImageButton in the toolbar is the one initMenuButton added.
        Screen.find(screen.getToolbar(), ImageButton.class).get(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem about = popup.getMenu().getItem(0);
        // The click goes through the popup's own listener, so the About item must reach
        // handleMenuItem.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(about);
        assertEquals(List.of("About"), screen.menuClicks);
    }

    @Test
    public void endButtonShowsAndRunsItsListener() {
        Screen1 screen = show(false, null);
        List<View> clicks = new ArrayList<>();
        LinearLayout end = screen.getLayout().getEndView();
        // The end area starts GONE; addEndButton makes it VISIBLE, and its first child is the
        // added button.
        assertEquals(View.GONE, end.getVisibility());
        screen.addEndButton("OK", clicks::add);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.getChildAt(0).performClick();
        assertEquals(1, clicks.size());
    }

    @Test
    public void primaryLayoutHoldsAListAndSecondaryScrolls() {
        CardLayout secondary = show(false, null).getLayout();
        // The default layout wraps its content view in a ScrollView, while the primary layout's
        // content view is itself a ContentLayout.
        assertTrue(secondary.getContentView().getParent() instanceof ScrollView);
        CardLayout primary = show(true, null).getLayout();
        assertTrue(primary.getContentView() instanceof ContentLayout);
    }
}
