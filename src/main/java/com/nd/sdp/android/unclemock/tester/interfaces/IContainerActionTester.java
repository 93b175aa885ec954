/*
 * Implementations receive the object under test, the method's test data and the reflected field
 * that holds the container involved.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;

import java.lang.reflect.Field;

/**
 * 容器mock方法测试时需要实现的接口。
 */
public interface IContainerActionTester<T> {
    void test(T classObject, TestMethodInfo testMethodInfo, Field memberField);
}
