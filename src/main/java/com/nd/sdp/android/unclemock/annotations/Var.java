/*
 * Runtime method annotation holding an array of classes and an array of strings, both empty by
 * default.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 与setter一同使用
 * 在setter的方法体中存在对setter方法Var的约束
 *
 * @see Setter
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@SuppressWarnings("unused")
public @interface Var {
    Class[] cls() default {};
    String[] value() default {};
}
