// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A primary key taken from a field of a superclass.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface InheritedPrimaryKey {
    Column column();

    PrimaryKey primaryKey();

    String fieldName();
}
