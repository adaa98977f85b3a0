/*
 * Stand-in for the Xposed framework API, which no registry serves here: the members this
 * project calls, for running it off-device. The real API comes from the framework at run time.
 */
package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: keeps the hooks that were set, and plays the framework's part by running a hooked
 * method with its callbacks around it ({@link #invokeHooked}).
 */
public final class XposedBridge {

    public static final String TAG = "Xposed";

    private static final Map<Member, List<XC_MethodHook>> HOOKS = new LinkedHashMap<>();

    private XposedBridge() {
    }

    public static synchronized void hookMethod(Member method, XC_MethodHook callback) {
        HOOKS.computeIfAbsent(method, key -> new ArrayList<>()).add(callback);
        log("hooked " + method);
    }

    public static void log(String text) {
        Log.i(TAG, text);
    }

    /** The methods hooked so far, in the order they were first hooked. */
    public static synchronized List<Member> getHookedMethods() {
        return new ArrayList<>(HOOKS.keySet());
    }

    /**
     * Calls the method as the framework would once it is hooked: each callback's before, the
     * method itself unless a callback set a result, then each callback's after, last first.
     */
    public static Object invokeHooked(Method method, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks;
        synchronized (XposedBridge.class) {
            callbacks = new ArrayList<>(HOOKS.getOrDefault(method, new ArrayList<>()));
        }
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        int ran = 0;
        while (ran < callbacks.size() && !param.returnEarly) {
            callbacks.get(ran++).beforeHookedMethod(param);
        }
        if (!param.returnEarly) {
            try {
                method.setAccessible(true);
                param.setResult(method.invoke(thisObject, param.args));
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }
        for (int i = ran - 1; i >= 0; i--) {
            callbacks.get(i).afterHookedMethod(param);
        }
        if (param.getThrowable() != null) {
            throw param.getThrowable();
        }
        return param.getResult();
    }
}
