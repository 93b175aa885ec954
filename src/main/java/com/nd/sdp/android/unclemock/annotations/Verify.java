/*
 * Annotation used only as a member inside others, naming one call and how often it should happen.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证 某函数是否调用多少次
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE})
@SuppressWarnings("unused")
public @interface Verify {

    //调用函数 如 dao.loadA(?)
    String value();
    // times defaults to 1 and unMatchTimes to 0.
    int times() default 1;

    int unMatchTimes() default 0;
}
