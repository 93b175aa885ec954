/*
 * Declares one lookup that turns a uid into an nduid string.
 */
package com.nd.android.video.sdk.event;

/**
 * 根据uid获取nduid
 *
 */
public interface INduidRule {

    String getNduid(String uid);
}
