/*
 * Runtime annotation for methods and constructors that gathers verification rules: simple
 * expression strings, Verify entries, an If/ElseIf/Else chain and an assign string.
 */
package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置待后续执行的验证逻辑
 *
 * Notice:
 * 1. 在使用简单Verifies时 不支持带.的表达式运算
 *
 */
@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Verifies {

    String[] simpleVerifies() default {};
    //需要完成的验证
    Verify[] verifies() default {};

    // Each branch defaults to its bare annotation, so If.condition and Else.value stay at
    // UNCLE_MOCK_INVALID unless set.
    If IF() default @If;
    ElseIf ELSE_IF() default @ElseIf;
    Else ELSE() default @Else;

    String assign() default ""; //方法指定
}
