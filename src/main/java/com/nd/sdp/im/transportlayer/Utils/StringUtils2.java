package com.nd.sdp.im.transportlayer.Utils;

public final class StringUtils2 {
    /**
     * Returns the argument unchanged, including null.
     */
    public static String identity(String str)
    {
        return str;
    }
}
