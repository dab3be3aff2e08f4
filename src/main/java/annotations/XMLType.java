/*
 * Class-level runtime annotation carrying an XML name and a separator string.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XML标签及属性，用于设置XML字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE}) // 这里只作用在类上
public @interface XMLType {
    public String name() default "";
    // Falls back to "#" when not set.
    public String separator() default "#";
}
