// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One column of a foreign key and the column it points at.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignKeyReference {
    String columnName();

    Class<?> columnType() default Object.class;

    String foreignKeyColumnName();

    boolean referencedFieldIsPrivate() default false;

    boolean referencedFieldIsPackagePrivate() default false;

    String referencedGetterName() default "";

    String referencedSetterName() default "";
}
