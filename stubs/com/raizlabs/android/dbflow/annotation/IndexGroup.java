// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An index over the columns of one group.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IndexGroup {
    int number();

    String name();

    boolean unique() default false;
}
