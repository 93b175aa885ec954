package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述
 * 1) loadA()调用时 调用约束
 * 2) loadA()调用时 真正执行的操作
 * 3) loadA()调用时 调用观察 全局inner的内部实现都可以直接说
 *
 * 问题
 * 1) 如何解决if 嵌套类型的问题
 * 2) 如何解决修饰Clean和对应load的问题  @Setter is in Method
 * 3) 如何处理 这类情形 统一由后续代码处理？
 *  Observable<A> demoService = Observable.from(demo.list);
 *  return demoService;
 * 4) 如何处理 这类情形
 *  return Observable.from(demo.list);
 * 5) 如何处理一个函数内 调用两个观察规则
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@SuppressWarnings("unused")
public @interface Setter {
    //调用观察 from load to func & 调用约束
    String from() default "";
    //调用将立即执行的操作
    String to() default "";

    //简单表达式
    String simpleVerifies() default "";
    //复杂表达式
    Verify[] verifies() default {};

    //ifElse逻辑的判断
    If IF() default @If;
    // ELSE_IF and ELSE default to empty annotations, so a Setter with only from and to carries
    // three unset branches.
    ElseIf ELSE_IF() default @ElseIf;
    Else ELSE() default @Else;

}
