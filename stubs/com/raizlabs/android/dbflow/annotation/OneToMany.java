// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter returning the child rows of this model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OneToMany {
    enum Method {
        LOAD, DELETE, SAVE, ALL
    }

    Method[] methods() default Method.LOAD;

    String variableName() default "";

    boolean isVariablePrivate() default false;
}
