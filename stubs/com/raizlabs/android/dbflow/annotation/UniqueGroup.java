// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A group of columns that are unique together.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueGroup {
    int groupNumber();

    ConflictAction uniqueConflict() default ConflictAction.FAIL;
}
