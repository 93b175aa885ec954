/*
 * Runtime method annotation with five plain settings: four strings that default to empty and an
 * isEnumValue flag that defaults to false.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SimpleOutput {
    String input() default "";
    String from() default "";
    String output() default "";
    String defaultResult() default "";
    boolean isEnumValue() default false;
}
