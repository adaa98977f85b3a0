package example;

import android.app.Application;
import android.app.Instrumentation;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The module's start, with this example playing the Xposed framework (through the stand-in in
 * stubs/): it loads the class that assets/xposed_init names, loads it into a host package whose
 * Application is Robolectric's (its manifest is the module's own, so the host is named apart), runs the hook that waits for the host's Application, and prints what each
 * module did. The hooked apps' names are hidden, so each module's lookup fails here.
 * Run: mvn -q test -Dtest=ModuleExample
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample {

    @Test
    public void run() throws Throwable {
        String entry = new String(Files.readAllBytes(Paths.get("src/main/assets/xposed_init"))).trim();
        IXposedHookLoadPackage module = (IXposedHookLoadPackage) Class.forName(entry).getDeclaredConstructor().newInstance();

        Application host = RuntimeEnvironment.getApplication();
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = "com.example.host";
        param.classLoader = host.getClassLoader();
        module.handleLoadPackage(param);

        XposedBridge.invokeHooked(Instrumentation.class.getDeclaredMethod("callApplicationOnCreate", Application.class),
                new Instrumentation(), host);

        System.out.println("loaded " + entry + " into " + param.packageName);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(XposedBridge.TAG)) {
            System.out.println("  " + item.msg);
        }
    }
}
