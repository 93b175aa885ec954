/*
 * Supplies the base URL that provideClientApi sets as the RestAdapter endpoint.
 */
package com.nd.sdp.ele.act.service.protocol;

public interface IClientConfig {
    String getBaseUrl();
}
