/*
 * Type annotation readable at runtime, whose refresh_time defaults to 60 * 60, that is 3600.
 */
package ralvifen.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LocalCache {
    public int refresh_time() default 60 * 60;
}
