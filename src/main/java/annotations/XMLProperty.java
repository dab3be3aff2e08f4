/*
 * Same targets and runtime retention as XMLField, carrying an optional name readable by
 * reflection.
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
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface XMLProperty {
    // Takes its default when no name is given.
    public String name() default "";
}
