// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation.provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the URI field or method of a provider table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ContentUri {

    /**
     * A path segment that is matched against a column.
     */
    @interface PathSegment {
        int segment();

        String column();
    }

    String path();

    String type();

    PathSegment[] segments() default {};

    boolean queryEnabled() default true;

    boolean insertEnabled() default true;

    boolean deleteEnabled() default true;

    boolean updateEnabled() default true;
}
