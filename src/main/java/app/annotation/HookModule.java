package app.annotation;

import app.annotation.meta.VersionTag;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface HookModule {

    /**
     * 作用的包名
     */
    String packageName() default "";

    /**
     * 是否执行扫描
     */
    boolean scan() default false;

    /**
     * hook包名对应的版本
     */
    VersionTag[] versions() default {};
}
