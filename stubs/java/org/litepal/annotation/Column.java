// Stand-in for LitePal's @Column (org.litepal.annotation.Column): unique becomes a UNIQUE column.
// Rows are always inserted with every column given, so defaultValue never applies here.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean unique() default false;

    String defaultValue() default "";
}
