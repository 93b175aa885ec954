// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class as a table of a database.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name() default "";

    Class<?> database();

    boolean allFields() default false;

    boolean useBooleanGetterSetters() default true;

    boolean cachingEnabled() default false;

    int cacheSize() default 25;

    ConflictAction insertConflict() default ConflictAction.NONE;

    ConflictAction updateConflict() default ConflictAction.NONE;

    ConflictAction primaryKeyConflict() default ConflictAction.NONE;

    boolean temporary() default false;

    boolean orderedCursorLookUp() default false;

    boolean assignDefaultValuesFromCursor() default true;

    UniqueGroup[] uniqueColumnGroups() default {};

    IndexGroup[] indexGroups() default {};

    InheritedColumn[] inheritedColumns() default {};

    InheritedPrimaryKey[] inheritedPrimaryKeys() default {};
}
