// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column of its table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    int length() default -1;

    Collate collate() default Collate.NONE;

    String defaultValue() default "";

    String getterName() default "";

    String setterName() default "";

    Class<? extends com.raizlabs.android.dbflow.converter.TypeConverter> typeConverter()
            default com.raizlabs.android.dbflow.converter.TypeConverter.class;
}
