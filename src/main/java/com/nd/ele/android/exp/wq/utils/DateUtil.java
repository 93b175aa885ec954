package com.nd.ele.android.exp.wq.utils;

import com.nd.ele.android.exp.common.utils.TimeUtils;

/**
 * The wrong question pages' name for the player's time helpers: formatLong parses the server's
 * ISO time ("yyyy-MM-dd'T'HH:mm:ss.SSSZ") into milliseconds, 0 when it cannot.
 */
public class DateUtil extends TimeUtils {
}
