/*
 * Holds fixed base URLs of the emotion service for several deployment environments, plus integer
 * environment codes; no code here links a code to a URL.
 */
package com.nd.module_emotion.smiley.sdk.manager.config;

import com.nd.sdp.imapp.fix.Hack;

public final class EmotionMallHost {
    public static final String SERVER_DEV = "http://emotion.dev.example/v0.3";
    public static final String SERVER_TEST = "http://emotion.dev.example/v0.3"; //测试
    public static final String SERVER_PRESSUER_TEST = "http://emotion.qa.example/v0.3"; //压测
    public static final String SERVER_PRE_FORMAL = "http://emotion.beta.example/v0.3";//预正式
    public static final String SERVER_FORMAL = "http://emotion.formal.example/v0.3";//正式
    public static final String SERVER_AWS = "http://emotion.aws.example/v0.3";//海外

    public static final int INT_DEV = 1;
    public static final int INT_TEST = 2;
    public static final int INT_PRESSUER_TEST = 6;
    public static final int INT_PRE_FORMAL = 5;

    public static final int INT_FORMAL = 8;
    public static final int INT_FORMAL_B = 9;
    public static final int INT_AWS = 10;

    public static final int INT_INTEGRATION = 7;//集成

    /**
     * The private constructor blocks instantiation; its guarded block never runs because
     * Boolean.FALSE unboxes to false, so it only references Hack.
     */
    private EmotionMallHost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
