package app.annotation.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface MethodRef {

    /**
     * Class所在的包名
     */
    String packageName();

    /**
     * 方法所在的类名
     */
    String className();

    /**
     * 方法名称
     */
    String methodName();

    /**
     * 方法参数
     */
    Class<?>[] paramClass() default {};
}
