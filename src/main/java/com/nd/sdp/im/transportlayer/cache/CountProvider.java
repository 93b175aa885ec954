/*
 * Supplies a single integer count through count().
 */
package com.nd.sdp.im.transportlayer.cache;

public interface CountProvider {
    int count();
}
