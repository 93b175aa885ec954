/*
 * Exposes the activity base URL and the map-on-locate-failure setting.
 */
package com.nd.sdf.activityui;

public interface IActUICfg {

    String getActBaseUrl();
    boolean isGoToMapWhenLocateFailed();

}
