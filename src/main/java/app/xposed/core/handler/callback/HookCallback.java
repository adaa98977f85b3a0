/*
 * Single-method callback that receives an Xposed hook parameter and may throw any Throwable.
 */
package app.xposed.core.handler.callback;

import de.robv.android.xposed.XC_MethodHook;

/**
 * Hook 回调：在被 Hook 的方法之前或之后执行
 */
@FunctionalInterface
public interface HookCallback {

    void handle(XC_MethodHook.MethodHookParam param) throws Throwable;
}
