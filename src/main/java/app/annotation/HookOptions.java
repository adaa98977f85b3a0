package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface HookOptions {

    int begin() default -1;
    int end() default -1;
    int priority() default 0;
    boolean debug() default false;
    String packageName() default "";
    int[] filter() default {1};

    interface Level {
        int LOW = 0;
        int MEDIUM = 1;
        int HIGH = 2;
    }
}
