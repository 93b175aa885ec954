package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 问题：该注解如何结合Setter一起使用有待推敲
 *
 * 被测试类是如下写的 不能对该部分覆盖
 * public ServiceObservable getS()
 * {
 * if(something)
 *      return f();
 *  else
 *      return g();
 *  }
 */
@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Return {

    //预期函数返回值
    String value() default "UNCLE_MOCK_INVALID";

    //需要进行的额外操作 简单表达式
    String[] simpleVerifies() default {};
    //需要进行的额外操作 复杂表达式
    Verify[] verifies() default {};

    //是否需要对函数内部的Observable进行测试
    boolean isNeedTestInnerObservable() default true;

    // The IF, ELSE_IF and ELSE defaults are bare annotations whose condition and value stay at
    // UNCLE_MOCK_INVALID.
    If IF() default @If; //如使用ELSE则IF不可省略
    ElseIf ELSE_IF() default @ElseIf;
    Else ELSE() default @Else;
    // Like assign in If and Else, this is a plain string that is stored and not checked here.
    String assign() default  "";
}
