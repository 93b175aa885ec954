package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配合Return使用
 * 设置Return返回值的else
 *
 * @see Return
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE})
@SuppressWarnings("unused")
public @interface Else {

    //预期函数返回值
    String value() default "UNCLE_MOCK_INVALID";

    //判断规则 与if/elseIf相同 简单表达式
    String simpleVerifies() default "";

    //引用验证规则 复杂表达式
    Verify[] verifies() default {};

    //判断规则 采取的操作 抛出异常
    Class exception() default NONE.class;

    //判断规则 调用指定函数进行校正 格式为 fromDemo.to(toDemo)
    String assign() default "";

    //进行检验的int
    int[] times() default {};
}
