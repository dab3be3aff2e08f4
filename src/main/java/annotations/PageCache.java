/*
 * Class-level marker readable by reflection at runtime, carrying an invalidation time.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *分页列表缓存
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE}) // 这里只作用在类上
public @interface PageCache {
    // The default works out to 60*60 = 3600.
    public int invalid_time() default 60*60/**1h*/; //默认缓存1个小时
}
