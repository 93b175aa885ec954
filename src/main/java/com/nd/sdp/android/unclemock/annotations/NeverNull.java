/*
 * Runtime annotation for methods and constructors carrying a string array; left unset, value() is
 * a one-element array rather than an empty one.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@SuppressWarnings("unused")
public @interface NeverNull {

    String[] value() default {""};
}
