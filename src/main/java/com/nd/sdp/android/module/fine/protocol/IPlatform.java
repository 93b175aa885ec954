/*
 * Gives the base address of one server environment's gateway.
 */
package com.nd.sdp.android.module.fine.protocol;

public interface IPlatform {
    String getBaseUrl();
}
