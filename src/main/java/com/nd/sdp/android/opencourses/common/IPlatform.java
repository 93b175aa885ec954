/*
 * Lets each server environment supply one base URL.
 */
package com.nd.sdp.android.opencourses.common;

/**
 * 平台接口，提供服务的基础网址
 */
public interface IPlatform {
    String getBaseUrl();
}
