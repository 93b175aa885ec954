/*
 * Runtime field-only annotation holding one string; unlike the typed variants it cannot be placed
 * on constructors.
 */
package com.nd.sdp.android.unclemock.annotations.defaultValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DefaultValue {
    String value() default "";
}
