/*
 * Four base URLs per environment, one for each API group BaseManager builds.
 */
package com.nd.sdp.android.module.mutual.manager.api;

public interface IPlatform {

    public String getBaseUrl();

    public String getOldBaseUrl();

    public String getTagBaseUrl();

    public String getRecommendBaseUrl();
}
