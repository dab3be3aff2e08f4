/*
 * Class-level annotation kept at runtime, so reflection can read its refresh interval.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对象本地缓存
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE}) // 这里只作用在类上
public @interface LocalCache {
    // Defaults to 60*60 = 3600.
    public int refresh_time() default 60*60/**1h*/;
}
