/*
 * Robolectric tests that run the five share hooks' callbacks by reflection, using hand-built view
 * trees and hook params. Both dialog hooks must add a four-button row into the share group, and
 * the panel hook must add the same row after the host's items. The third dialog button and the
 * first menu-panel button must close their dialog or menu and toast that there is nothing to
 * share. The intent hook must open a file only for launch type 1 with a non-empty path.
 */
package app.share.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.plugin.AppContext;
import app.plugin.PluginContext;

import com.sky.xposed.share.ModuleSetup;

import de.robv.android.xposed.XC_MethodHook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The modules' own logic that runs here: their host lookups fail (the names are hidden), so their
 * callbacks are called as the hook would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRowsTest {

    private Activity activity;
    private AppContext host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setup runs before the AppContext is built so the toaster and plugin config the callbacks
        // use are ready.
        ModuleSetup.init(activity);
        host = new AppContext(activity, new PluginContext(activity, ModuleSetup.MODULE_PACKAGE));
    }

    /**
     * Takes the first declared method with this name and argument count, so overloads with equal
     * counts are not told apart; setAccessible opens private callbacks, and invoke wraps any
     * exception they throw in InvocationTargetException.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static LinearLayout row(ViewGroup parent, int index) {
        // Each added row is a HorizontalScrollView whose first child is the LinearLayout of
        // buttons.
        return (LinearLayout) ((HorizontalScrollView) parent.getChildAt(index)).getChildAt(0);
    }

    /** The host's dialog view: root > container > (x, group) > child > share row with five items. */
    private FrameLayout hostDialogView(LinearLayout shareGroup) {
        // Five placeholder items fill indices 0 to 4 before any hook adds its row.
        for (int i = 0; i < 5; i++) {
            shareGroup.addView(new View(activity));
        }
        FrameLayout child = new FrameLayout(activity);
        child.addView(shareGroup);
        FrameLayout group = new FrameLayout(activity);
        group.addView(child);
        LinearLayout container = new LinearLayout(activity);
        container.addView(new View(activity));
        container.addView(group);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container);
        return root;
    }

    @Test
    public void dialogModulesAddARowOfFourButtonsAndShareWithoutInfoTellsTheUser() throws Exception {
        // Each pair holds a module and the name of its dialog callback, so both dialog hooks go
        // through the same checks.
        Object[][] modules = {{new ShareDialogHook(host), "onDialogShow"}, {new ShareDialogHook2(host), "onDialogShown"}};
        for (Object[] module : modules) {
            LinearLayout shareGroup = new LinearLayout(activity);
            Dialog dialog = new Dialog(activity);
            dialog.show();
            // The callback reads the dialog from thisObject and the built view tree from the
            // result, as an after-hook on the host method would see them.
            XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
            param.thisObject = dialog;
            param.setResult(hostDialogView(shareGroup));
            call(module[0], (String) module[1], param);

            // Reading index 4 means the dialog hooks insert their row before the fifth host item,
            // pushing it to index 5; the panel test reads index 5 instead.
            LinearLayout buttons = row(shareGroup, 4);
            assertEquals(4, buttons.getChildCount());
            // Button 2 shares; with nothing set up to share it dismisses the dialog and shows the
            // toast.
            buttons.getChildAt(2).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());

            // The dialog is shown again so the dismissal by button 3 can be seen.
            dialog.show();
            buttons.getChildAt(3).performClick();
            assertFalse(dialog.isShowing());
            // "more" opens the module's screen in the module's package, whose name is hidden: nothing starts
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void panelModuleAddsItsRowAfterTheHostsFiveItems() throws Exception {
        LinearLayout shareGroup = new LinearLayout(activity);
        // Only the side effect is used: the five placeholders land in shareGroup, and the returned
        // tree is dropped.
        hostDialogView(shareGroup);
        Dialog dialog = new Dialog(activity);
        // addShareButtons takes the dialog and the share group directly, so no hook param is
        // built.
        call(new SharePanelHook(host), "addShareButtons", dialog, shareGroup);
        assertEquals(4, row(shareGroup, 5).getChildCount());
    }

    @Test
    public void menuPanelClosesTheMenuBeforeHandingOn() throws Exception {
        List<View> added = new ArrayList<>();
        // A one-element array lets the anonymous MenuHost count close calls.
        int[] closed = {0};
        ShareMenuHook.MenuHost menu = new ShareMenuHook.MenuHost() {
            @Override
            public void addToContainer(View view) {
                added.add(view);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void close() {
                closed[0]++;
            }
        };
        // The menu variant hands its panel to addToContainer instead of inserting into a share
        // group.
        call(new ShareMenuHook(host), "addSharePanel", activity, menu);

        assertEquals(1, added.size());
        LinearLayout buttons = (LinearLayout) ((HorizontalScrollView) added.get(0)).getChildAt(0);
        assertEquals(4, buttons.getChildCount());
        // Button 0 must close the menu exactly once and then show the same toast as the dialogs'
        // share button.
        buttons.getChildAt(0).performClick();
        assertEquals(1, closed[0]);
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchIntentOfTypeOneOpensTheFileAndOthersAreIgnored() throws Exception {
        ShareIntentHook module = new ShareIntentHook(host);
        // refresh is called first, as ModuleInit does before onHook.
        module.refresh();
        File image = new File(activity.getCacheDir(), "a.jpg");

        // Type 0 with a path, and type 1 with an empty path, must both start nothing.
        call(module, "launchShare", activity, 0, "text", image.getPath());
        call(module, "launchShare", activity, 1, "text", "");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only type 1 with a non-empty path starts an activity, whose data is the file URI of that
        // path; the file is never created, so it need not exist.
        call(module, "launchShare", activity, 1, "text", image.getPath());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.fromFile(image), started.getData());
    }
}
