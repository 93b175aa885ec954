package com.nd.android.smartcan.network.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * <b>说明：</b>IP地址判断
 */
public final class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");
    private static final Pattern IPV6 = Pattern.compile("^\\[?[0-9a-fA-F:]*:[0-9a-fA-F:.]*]?$");

    private IpUtils() {
    }

    /** Whether host is a literal IPv4 or IPv6 address rather than a name. */
    public static boolean isIpFormat(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The colon check keeps host names out of the IPv6 test; bracketed forms such as [::1]
        // also count.
        return IPV4.matcher(host).matches() || (host.contains(":") && IPV6.matcher(host).matches());
    }
}
