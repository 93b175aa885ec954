/*
 * Base URLs for four services (a web front, a wrong-question API, a resource gateway and an exam
 * service), each given for the dev, test, beta and release environments. Every value is a bare
 * http host root with no path and no trailing slash.
 */
package com.nd.hy.android.ele.exam.common;

import com.nd.sdp.imapp.fix.Hack;

public class MeasureUrlConstants {

    public static final String WEB_FRONT_DEV = "http://webfront.dev.vendor.example";

    public static final String WEB_FRONT_TEST = "http://webfront.test.vendor.example";

    public static final String WEB_FRONT_BETA = "http://webfront.beta.vendor.example";

    /**
     * The release web front host does not follow the naming of the three other environments, so it
     * cannot be derived from them by dropping the environment segment.
     */
    public static final String WEB_FRONT_RELEASE = "http://learn.vendor.example";

    /**
     * Declarations are interleaved by environment rather than grouped by service, so pick
     * constants by name, not by position.
     */
    public static final String WRONG_API_DEV = "http://wrong-question-api.dev.vendor.example";

    public static final String RESOURCE_GATEWAY_DEV = "http://resource-gateway.dev.vendor.example";

    public static final String RESOURCE_GATEWAY_TEST = "http://resource-gateway.test.vendor.example";

    public static final String WRONG_API_TEST = "http://wrong-question-api.test.vendor.example";

    public static final String RESOURCE_GATEWAY_BETA = "http://resource-gateway.beta.vendor.example";

    public static final String WRONG_API_BETA = "http://wrong-question-api.beta.vendor.example";

    public static final String RESOURCE_GATEWAY_RELEASE = "http://resource-gateway.vendor.example";

    public static final String WRONG_API_RELEASE = "http://wrong-question-api.vendor.example";
    /**
     * The exam service roots use the AUXO_EXAM prefix and follow the same dev, test, beta and
     * release pattern.
     */
    public static final String AUXO_EXAM_DEV = "http://exam-service.dev.vendor.example";
    public static final String AUXO_EXAM_TEST = "http://exam-service.test.vendor.example";
    public static final String AUXO_EXAM_BETA = "http://exam-service.beta.vendor.example";

    public static final String AUXO_EXAM_RELEASE = "http://exam-service.vendor.example";

    public MeasureUrlConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
