/*
 * Runtime annotation for fields and constructors holding one boolean, false when left out, like
 * DefaultIntValue and DefaultLongValue.
 */
package com.nd.sdp.android.unclemock.annotations.defaultValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface DefaultBooleanValue {
    boolean value() default false;
}
