/*
 * identity returns its argument unchanged, null included, with no copy or check.
 */
package com.nd.sdp.im.transportlayer.Utils;

public final class StringUtils {
    public static String identity(String str)
    {
        return str;
    }
}
