/*
 * Runtime test-method annotation that names one container field and picks a TestAction to exercise
 * on it. It also says how an existing entry is handled, through ActionWhenExist, and which
 * exception class is expected when a null key or a null value is passed.
 */
package com.nd.sdp.android.unclemock.annotations;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.Test;

/**
 * 当待测代码中存在Map 或者 List 且根据其内容后续要进行逻辑判断时 则可使用该注解
 * 标识 函数有无调用
 * 参数有无值
 * 返回值与给定值是否相同
 *
 * @see org.junit.Test
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@SuppressWarnings("unused")
public @interface TestContainer {
    // field has no default, so every use of TestContainer must name it.
    String field();

    enum TestAction {
        ADD, REMOVE, CLEAR,
        CONTAINS,
        GET;

        TestAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    TestAction action() default TestAction.ADD;

    enum ActionWhenExist {
        REPLACE, //放入不抛异常 put调用次数+1
        KEEP, //放入抛异常 put调用次数+1
        DEFAULT; //值一样，抛异常； 值不一样 放入不抛异常 put调用次数+1

        ActionWhenExist() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    // DEFAULT applies when unset; by its own comment it throws only when the stored value equals
    // the new one.
    ActionWhenExist replaceWhenExist() default ActionWhenExist.DEFAULT;

    // Test.None is JUnit's marker for no expected exception, so by default a null key or null
    // value is not expected to throw.
    Class errorWhenNullKey() default Test.None.class;
    Class errorWhenNullValue() default Test.None.class;
}
