package com.nd.sdp.android.module.mutual.common;

/**
 * Keys shared between the study main page and the channel modules.
 */
public final class Constants {

    /**
     * Argument key of a channel fragment's ChannelInfo.
     */
    public static final String CHANNEL_INFO = "mutual_channel_info";

    /**
     * Holds keys only. The private constructor keeps the class from being instantiated.
     */
    private Constants() {
    }
}
