/*
 * Class-level annotation retained at runtime, so reflection can read its invalidation time.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对象存在于内存中的缓存
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE}) // 这里只作用在类上
public @interface MemoryCache {
    // Evaluates to 3600 when not set.
    public int invalid_time() default 60*60/**1h*/; //默认缓存1个小时
}
