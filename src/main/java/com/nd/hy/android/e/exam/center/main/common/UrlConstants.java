/*
 * Base URLs for two services, the exam service and the exam-center gateway. Each comes in release,
 * beta, test and dev variants, and the gateway also has an AWS variant.
 */
package com.nd.hy.android.e.exam.center.main.common;

/**
 * Class Note:
 * url常量类
 *
 */

public class UrlConstants {

    public static final String AUXO_EXAM_RELEASE = "http://exam-service.release.example"; // 正式环境

    public static final String AUXO_EXAM_BETA = "http://exam-service.beta.example"; // 预发布

    public static final String AUXO_EXAM_TEST = "http://exam-service.test.example"; // 测试环境

    public static final String AUXO_EXAM_DEV = "http://exam-service.dev.example"; // 开发环境

    public static final String AUXO_EXAM_CENTER_RELEASE = "http://exam-center-gateway.release.example"; // 正式环境

    public static final String AUXO_EXAM_CENTER_BETA = "http://exam-center-gateway.beta.example"; // 预发布

    public static final String AUXO_EXAM_CENTER_TEST = "http://exam-center-gateway.test.example"; // 测试环境

    public static final String AUXO_EXAM_CENTER_DEV = "http://exam-center-gateway.dev.example"; // 开发环境

    /**
     * This is the only entry outside the four-stage pattern, and the exam service has no
     * counterpart to it.
     */
    public static final String AUXO_EXAM_CENTER_AWS = "http://exam-center-api.aws.example"; // aws环境
}
