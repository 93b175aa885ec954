package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

/**
 * Passed in a channel fragment's arguments under Constants.CHANNEL_INFO: the label the study main
 * page shows on the channel's tab when no tab name is configured.
 */
public class ChannelInfo implements Serializable {

    private final String displayName;

    /**
     * Final and set once, so the label stays as it was when the fragment's arguments were built.
     */
    public ChannelInfo(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
