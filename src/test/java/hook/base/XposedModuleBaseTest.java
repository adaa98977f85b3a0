/*
 * Tests XposedModuleBase's hook helpers against the stubbed XposedBridge. A test hooks a private
 * method of Target, then calls it through XposedBridge.invokeHooked to see when the callbacks run
 * and what result comes back. It also checks that lookups which fail throw, and that getHostInfo
 * reports the running application's package.
 */
package hook.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.plugin.AppContext;
import app.plugin.PluginContext;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XposedModuleBaseTest {

    /**
     * calls records each step in order, so a test can tell whether a callback ran before or after
     * the method body.
     */
    public static class Target {
        public final List<String> calls = new ArrayList<>();

        private String greet(String name, int times) {
            calls.add("greet");
            return name + times;
        }

        private String shout(String name) {
            calls.add("shout");
            return name + "!";
        }
    }

    /**
     * A fresh module with an empty onHook, so only the hooks a test sets itself are added.
     */
    private static XposedModuleBase module() {
        AppContext host = new AppContext(RuntimeEnvironment.getApplication(),
                new PluginContext(RuntimeEnvironment.getApplication(), "test"));
        return new XposedModuleBase(host) {
            @Override
            public void onHook() {
            }
        };
    }

    @Test
    public void callbacksRunBeforeAndAfterTheHookedCall() throws Throwable {
        Target target = new Target();
        // The parameter classes must match greet exactly, String and then int.
        module().hookMethodOn(Target.class, "greet", String.class, int.class).beforeAndAfter(
                param -> target.calls.add("before " + param.args[0]),
                param -> target.calls.add("after " + param.getResult()));

        // A separate exact lookup is used here; it equals the hooked Method, so the stub finds the
        // callbacks under it.
        Object result = XposedBridge.invokeHooked(
                XposedHelpers.findMethodExact(Target.class, "greet", String.class, int.class), target, "a", 2);

        assertEquals("a2", result);
        // The before callback sees args[0] = "a", greet returns "a" + 2 = "a2", and the after
        // callback sees that result.
        assertEquals(List.of("before a", "greet", "after a2"), target.calls);
    }

    @Test
    public void hookByClassNameAndSetResultReplacesTheResult() throws Throwable {
        Target target = new Target();
        // The parameter type is passed as a class name and resolved by name, like the host class
        // itself.
        module().hookMethodByName(Target.class.getName(), "shout", "java.lang.String")
                .after(param -> param.setResult("replaced"));

        Object result = XposedBridge.invokeHooked(
                XposedHelpers.findMethodExact(Target.class, "shout", String.class), target, "b");

        assertEquals("replaced", result);
        // The original method still ran once: a result set in an after callback only replaces its
        // return value.
        assertEquals(List.of("shout"), target.calls);
    }

    @Test
    public void failedLookupsThrow() {
        XposedModuleBase module = module();
        assertThrows(XposedHelpers.ClassNotFoundError.class, () -> module.hookMethodByName("no.such.Host", "run"));
        // greet takes a String and an int, so asking for a String alone finds no exact match.
        assertThrows(NoSuchMethodError.class, () -> module.hookMethodOn(Target.class, "greet", String.class));
    }

    @Test
    public void hostInfoIsTheHostPackagesVersion() {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), module().getHostInfo().getPackageName());
    }
}
