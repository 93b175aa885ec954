/*
 * Component key and channel name; the key equals the host inside PageHost.EXAM.
 */
package com.nd.ele.android.measure.problem.common.constant;

public class ComponentConstants {
    /**
     * 组件key
     */
    public static final String COMPONENT_KEY = "com.nd.hy.e-exam";

    /**
     * channelName
     */
    public static final String CHANNEL_NAME = "eexam";

}
