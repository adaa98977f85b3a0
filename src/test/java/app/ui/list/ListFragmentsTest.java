/*
 * Robolectric tests for ActionListFragment and SelectableListFragment through small subclasses
 * that each load two fixed items. The action list shows its items' texts and opens the clicked
 * item's screen with that item's argument. The selectable list passes the clicked ListItem to
 * interceptItemClick.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.ui.base.ToolbarDialogFragment;
import app.ui.model.ActivityItem;
import app.ui.model.ListItem;
import app.ui.widget.CardLayout;
import app.ui.widget.ChoiceItem;

import com.sky.xposed.share.ModuleSetup;

import example.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {

    /**
     * Screen opened by an action item; it keeps its arguments in a static field because the test
     * has no handle on the instance the list creates.
     */
    public static class Detail extends ToolbarDialogFragment {
        static Bundle shownWith;

        @Override
        public void onLayoutCreated(CardLayout contentView) {
        }

        @Override
        public void initViews(View root, Bundle args) {
            super.initViews(root, args);
            shownWith = args;
        }
    }

    public static class Actions extends ActionListFragment {
        @Override
        public void initViews(View rootView, Bundle args) {
            super.initViews(rootView, args);
            // refresh is called after the base setup so loadItems fills the list.
            refresh();
        }

        @Override
        public List<ActivityItem> loadItems() {
            // Each item carries a title, a subtitle (empty for the second), 0, an argument string
            // and the screen class Detail to open.
            return Arrays.asList(new ActivityItem("First", "one", 0, "arg-1", Detail.class),
                    new ActivityItem("Second", "", 0, "arg-2", Detail.class));
        }
    }

    public static class Choices extends SelectableListFragment {
        final List<ListItem> picked = new ArrayList<>();

        @Override
        public void initViews(View rootView, Bundle args) {
            super.initViews(rootView, args);
            refresh();
        }

        @Override
        public List<ListItem> loadItems() {
            return Arrays.asList(new ChoiceItem(getContext()).new ChoiceOption(1, "Red"),
                    new ChoiceItem(getContext()).new ChoiceOption(2, "Blue"));
        }

        @Override
        public boolean interceptItemClick(ListItem item) {
            picked.add(item);
            // Records the clicked item and returns true.
            return true;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleSetup.init(activity);
    }

    /**
     * ListView creates child views only when laid out, so it is measured and laid out at a fixed
     * 1000 by 2000 before its children are counted.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void actionListShowsItsItemsAndOpensTheClickedOnesScreen() {
        Actions screen = new Actions();
        screen.showFromActivity(activity);
        Screen.idle();
        ListView list = screen.getListView();
        layOut(list);
        assertEquals(2, list.getChildCount());
        assertTrue(Screen.texts(list).containsAll(Arrays.asList("First", "one", "Second")));

        // Clicking position 1 must open Detail with the second item's argument, arg-2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Screen.idle();
        // the argument's key is a hidden string: look for its value
        assertEquals(1, Detail.shownWith.size());
        assertEquals("arg-2", Detail.shownWith.getString(Detail.shownWith.keySet().iterator().next()));
    }

    @Test
    public void selectableListShowsItsItemsAndHandsOnTheClickedOne() {
        Choices screen = new Choices();
        screen.showFromActivity(activity);
        Screen.idle();
        ListView list = screen.getListView();
        layOut(list);
        // Only the two labels appear among the list's texts, in load order.
        assertEquals(Arrays.asList("Red", "Blue"), Screen.texts(list));

        // Position 0 is the Red option, whose id is 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, screen.picked.get(0).getId());
    }
}
