package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配合verifies使用的 if条件判断
 *
 * @see ElseIf
 * @see Else
 */
@SuppressWarnings("unused")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE})
public @interface If {

    //预期函数参数
    String value() default "";

    //需要达到判断目标
    String condition() default "UNCLE_MOCK_INVALID";

    //条件达成后 执行的操作 简单表达式
    String simpleVerifies() default "";

    //条件达成后 执行的操作 复杂表达式
    Verify[] verifies() default {};

    //满足条件 采取的操作 抛出异常
    Class exception() default NONE.class;

    //满足条件 采取的操作 调用指定函数
    String assign() default "";

    //对满足条件的调用 是否采取相同的操作
    boolean isMatchAllCase() default true;

}
