/*
 * Tests ModuleInit as the Xposed entry point, using the stubbed XposedBridge. Loading a host
 * package only hooks Instrumentation.callApplicationOnCreate. The share modules load later, when
 * that hooked call runs for the host application, and each one logs its result under the Xposed
 * tag. The module's own package gets no hooks.
 */
package com.sky.xposed.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Instrumentation;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleInitTest {

    /**
     * Found once, for the whole class; the stub keys its hooks by Method, and Method equality
     * compares class, name and parameters, so this instance matches the one ModuleInit hooks.
     */
    private static final Method APPLICATION_CREATED = XposedHelpers.findMethodExact(
            Instrumentation.class, "callApplicationOnCreate", Application.class);

    /**
     * The test's own class loader lets class lookups made by the modules resolve against the test
     * classpath.
     */
    private static XC_LoadPackage.LoadPackageParam param(String packageName) {
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        param.classLoader = ModuleInitTest.class.getClassLoader();
        return param;
    }

    /**
     * ShadowLog keeps what android.util.Log wrote, and XposedBridge.log writes under
     * XposedBridge.TAG.
     */
    private static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(XposedBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void loadsEachModuleOnceTheHostApplicationExists() throws Throwable {
        new ModuleInit().handleLoadPackage(param("com.example.host"));
        assertTrue(XposedBridge.getHookedMethods().contains(APPLICATION_CREATED));
        // No line starts with "Share" yet: the modules wait for the host application to be
        // created.
        assertTrue(log().stream().noneMatch(line -> line.startsWith("Share")));

        Application host = RuntimeEnvironment.getApplication();
        // Plays the framework's part: the hook's callbacks run around the real
        // callApplicationOnCreate with the Robolectric application.
        XposedBridge.invokeHooked(APPLICATION_CREATED, new Instrumentation(), host);

        // (the hook may have been set again by an earlier test in this process: each outcome counts once)
        Set<String> outcomes = new LinkedHashSet<>();
        for (String line : log()) {
            if (line.startsWith("Share")) {
                // A line such as "ShareDialogHook: lookup failed" is cut after the colon and its
                // following space, giving "ShareDialogHook: failed".
                outcomes.add(line.substring(0, line.indexOf(':') + 2) + (line.contains("lookup failed") ? "failed" : "loaded"));
            }
        }
        // the host's names are hidden: a failed lookup is logged and the next module still loads
        assertEquals(new LinkedHashSet<>(List.of("ShareDialogHook: failed", "ShareDialogHook2: loaded", "SharePanelHook: failed",
                "ShareMenuHook: failed", "ShareIntentHook: failed")), outcomes);
    }

    @Test
    public void skipsTheModulesOwnPackage() {
        // The hook count is taken first because the hook map is static and may already hold
        // entries from other tests.
        int before = XposedBridge.getHookedMethods().size();
        new ModuleInit().handleLoadPackage(param(ModuleSetup.MODULE_PACKAGE));
        assertEquals(before, XposedBridge.getHookedMethods().size());
    }
}
