package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that JavaScript may call. A sync method returns its answer; an async one answers
 * through INativeContext.success/fail.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    /**
     * Runtime retention lets the annotation be found by reflection. With false, the method answers
     * through INativeContext.
     */
    boolean sync() default false;
}
