/*
 * Runtime annotation for methods, fields and parameters that carries an optional XML name.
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
public @interface XMLField {
    // Used when the annotation is applied without a name.
    public String name() default "";
}
