package com.nd.sdp.android.module.mutual.common;

import android.support.v4.app.Fragment;

/**
 * A channel module that names itself and builds its page for a configured tab parameter.
 */
public interface IELComponent extends IChannelHelper {

    /**
     * Gives the module's channel key and, optionally, the display name of its tab.
     */
    EleComponentInfo getComponentInfo();

    /**
     * The page of the channel for the tab's parameter, or null when the module has none for it.
     */
    Fragment getChannelPage(String channel, String channelParams);
}
