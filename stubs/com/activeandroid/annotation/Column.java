// Stand-in for ActiveAndroid (not served by Maven Central), not the original library.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** Column name; empty means the field's name. */
    String name() default "";

    /** Element type of a collection field stored as JSON text. */
    Class<?> element() default Object.class;

    /** Stores the field's value as JSON text. */
    boolean isJsonText() default false;
}
