/*
 * Abstracts where the data module gets the base URL for its client API.
 */
package com.nd.hy.android.search.tag.config;


public interface EleTagPlatform {
    String getBaseUrl();

}
