package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The server's current time, as the server formats it (e.g. 2016-05-20T10:20:30.000+0800).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTime implements Serializable {

    /**
     * The same pattern as in DateUtil, so a change to the server's format needs both changed.
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @JsonProperty("server_time")
    private String serverTime;

    public ServerTime() {
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * @return the server time in epoch milliseconds, or the device's time when the server sent
     * none or an unreadable one
     */
    public long getTime() {
        if (serverTime != null && !serverTime.isEmpty()) {
            try {
                // A new formatter per call, because SimpleDateFormat keeps state between calls.
                // Locale.US parses the same on every device.
                return new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(serverTime).getTime();
            } catch (ParseException e) {
                // falls through to the device time
            }
        }
        // The fallback means a caller cannot tell a real server time from the device clock by the
        // result alone.
        return System.currentTimeMillis();
    }
}
