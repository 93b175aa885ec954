/*
 * Supplies the base URL that a REST client is built against.
 */
package com.nd.ele.collection.service.protocol;

public interface IClientConfig {

    String getBaseUrl();
}
