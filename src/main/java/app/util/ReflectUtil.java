package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.update.StringCipher;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Object invoke(Object obj, Method method, Object... args) {
        if (method != null) {
            try {
                method.setAccessible(true);
                return method.invoke(obj, args);
            } catch (Exception e) {
                Logger.errorThrowable(StringCipher.decrypt(""), e);
            }
        }
        return null;
    }

    public static Object invokeStatic(Method method, Object... args) {
        return invoke(null, method, args);
    }

    /**
     * 查找指定类的字段
     */
    public static Field findField(Class cls, Matcher<Field> matcher) {
        if (cls != null && matcher != null) {
            Field[] declaredFields = cls.getDeclaredFields();
            for (Field field : declaredFields) {
                if (matcher.matches(field)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * 通过字段类型查找指定类的字段
     */
    public static Field findFieldByType(Class cls, final Matcher<Class> matcher) {
        return findField(cls, field -> matcher.matches(field.getType()));
    }

    public static Method findMethod(Class cls, Matcher<Method> matcher) {
        if (cls != null && matcher != null) {
            Method[] declaredMethods = cls.getDeclaredMethods();
            for (Method method : declaredMethods) {
                if (matcher.matches(method)) {
                    return method;
                }
            }
        }
        return null;
    }

    // 查找返回类型的方法
    public static Method findMethodByReturnType(Class cls, final Matcher<Class> matcher) {
        return findMethod(cls, method -> matcher.matches(method.getReturnType()));
    }

    // 获取实例的字段值
    public static Object getFieldValue(Object obj, Field field) {
        if (field == null || obj == null) {
            return null;
        } else {
            try {
                field.setAccessible(true);
                return field.get(obj);
            } catch (Exception e) {
                Logger.errorThrowable(StringCipher.decrypt(""), e);
                return null;
            }
        }
    }

    // 匹配条件
    public interface Matcher<T> {
        boolean matches(T element);
    }
}
