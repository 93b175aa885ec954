package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * fail message
 * java.puzzlers.equals.EqualsBroken$Broken5 -> super.equals(X) == b.super.equals(X)
 * b.list and b.field is not contain super.b.field
 *
 * @see Object#equals(Object)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TestEqual {
    // Both lists default to empty, so no field is named unless listed.
    String[] nonNullFields() default {};
    String[] nullableFields() default {};
}
