/*
 * Base for hook modules: it holds the host's AppContext, resolves classes through the host's
 * ClassLoader, and wraps exactly matched methods in MethodHook. Callers run refresh before onHook.
 * onHook installs hooks by calling hookMethodOn or hookMethodByName, then after or beforeAndAfter
 * on the result.
 */
package hook.base;

import app.plugin.AppContext;
import app.util.PackageUtil;
import app.xposed.core.handler.callback.HookCallback;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;

/**
 * Hook 模块基类：宿主信息、类查找与方法 Hook
 */
public abstract class XposedModuleBase {

    private final AppContext host;

    public XposedModuleBase(AppContext host) {
        this.host = host;
    }

    /**
     * 宿主的 Context
     */
    public AppContext getHost() {
        return host;
    }

    /**
     * 宿主应用的 ClassLoader
     */
    public ClassLoader getClassLoader() {
        return host.getClassLoader();
    }

    /**
     * 宿主包的版本信息
     */
    public PackageUtil.VersionInfo getHostInfo() {
        // Reads the version of the host's own package through its AppContext.
        return PackageUtil.getVersionInfo(host, host.getPackageName());
    }

    public Class<?> findClass(String className) {
        return XposedHelpers.findClass(className, getClassLoader());
    }

    /**
     * Hook 指定类的方法，参数类型可为 Class 或类名
     */
    public MethodHook hookMethodOn(Class<?> clazz, String methodName, Object... paramTypes) {
        // findMethodExact throws when no method matches these exact parameter types, so a failed
        // lookup surfaces here, before any hook is installed.
        return new MethodHook(XposedHelpers.findMethodExact(clazz, methodName, paramTypes));
    }

    public MethodHook hookMethodByName(String className, String methodName, Object... paramTypes) {
        return hookMethodOn(findClass(className), methodName, paramTypes);
    }

    /**
     * 在 onHook 之前准备模块所需的状态
     */
    public void refresh() {
    }

    /**
     * 安装模块的 Hook
     */
    public abstract void onHook();

    /**
     * Wraps one resolved method; each call to after or beforeAndAfter installs a separate hook on
     * it.
     */
    public static final class MethodHook {

        private final Method method;

        MethodHook(Method method) {
            this.method = method;
        }

        public void after(HookCallback callback) {
            beforeAndAfter(null, callback);
        }

        public void beforeAndAfter(HookCallback before, HookCallback after) {
            XposedBridge.hookMethod(method, new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    // Either callback may be null and is then skipped; after relies on this by
                    // passing null for the before phase.
                    if (before != null) {
                        before.handle(param);
                    }
                }

                @Override
                protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                    if (after != null) {
                        after.handle(param);
                    }
                }
            });
        }
    }
}
