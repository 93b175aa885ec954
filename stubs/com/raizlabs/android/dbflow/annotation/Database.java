// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class naming one database: its name and schema version.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    String name() default "";

    int version();

    boolean foreignKeysSupported() default false;

    boolean inMemory() default false;

    boolean consistencyCheckEnabled() default false;

    boolean backupEnabled() default false;

    ConflictAction insertConflict() default ConflictAction.NONE;

    ConflictAction updateConflict() default ConflictAction.NONE;

    String generatedClassSeparator() default "_";

    String databaseExtension() default "";
}
