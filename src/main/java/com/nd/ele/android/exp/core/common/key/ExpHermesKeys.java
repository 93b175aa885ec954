/*
 * Holds the component identifier string used as the Hermes key for this exam player component.
 */
package com.nd.ele.android.exp.core.common.key;

/**
 * Hermes key相关
 */

public class ExpHermesKeys {
    public static final String COMPONENT_KEY = "com.nd.sdp.component.elearning-exam-player";
}
