/*
 * Scans clazz.getMethods(), covering public and inherited methods, and returns the first one the
 * matcher accepts. A null clazz, a null matcher or no match gives null.
 */
package app.common.ui;

import java.lang.reflect.Method;

import app.util.ReflectUtil.Matcher;

public class MethodFinder {

    public static Method findMethod(Class<?> clazz, Matcher<Method> matcher) {
        Method out = null;
        if (clazz != null && matcher != null) {
            for (Method method : clazz.getMethods()) {
                if (matcher.matches(method)) {
                    out = method;
                    break;
                }
            }
        }
        return out;
    }
}
