// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a reference to a row of another table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ForeignKey {
    ForeignKeyReference[] references() default {};

    Class<?> tableClass() default Object.class;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;

    boolean saveForeignKeyModel() default true;

    boolean stubbedRelationship() default false;

    boolean deferred() default false;
}
