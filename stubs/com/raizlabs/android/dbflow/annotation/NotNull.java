// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a column NOT NULL; callers also put it on parameters and methods as a nullness note.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface NotNull {
    ConflictAction onNullConflict() default ConflictAction.FAIL;
}
