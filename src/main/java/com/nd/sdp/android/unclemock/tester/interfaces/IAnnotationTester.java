package com.nd.sdp.android.unclemock.tester.interfaces;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

/**
 * 注解测试接口；针对注解对应的testInfo进行测试。
 *
 * @param <R> 注解class类型
 * @param <T> 注解对应的测试值类型TestInfo
 */
public interface IAnnotationTester<R, T extends TestInfo> {
    /**
     * Returns an Object whose meaning is left to each implementation.
     */
    Object test(R result, T testInfo);
}
