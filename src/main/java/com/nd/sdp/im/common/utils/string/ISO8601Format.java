package com.nd.sdp.im.common.utils.string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 date and time text.
 */
public final class ISO8601Format {

    private ISO8601Format() {
    }

    /**
     * @return the time in UTC, e.g. "2017-03-01T08:30:00.000Z"
     */
    public static String formatDateTimeGMT(Date date) {
        // A new format per call, since SimpleDateFormat is not thread safe; Locale.US keeps the
        // digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The literal 'Z' is right only because the zone is set to GMT here.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
