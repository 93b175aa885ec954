/*
 * Runtime annotation for methods and constructors with a value string and a simpleVerifies string,
 * the same single-string form Setter uses for simple expressions.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SimpleSetter {
    String value() default "";
    String simpleVerifies() default "";
}
