package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The time ranges that a chat history search can be limited to.
 */
public final class TimeRangeUtils {

    /**
     * 86,400,000 ms. The long keeps products like 365 * DAY (31,536,000,000) from overflowing an
     * int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private TimeRangeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** a range ending now */
    public enum TimeRangeProvider {
        A_WEAK(7 * DAY),
        THREE_MONTH(90 * DAY),
        ONE_YEAR(365 * DAY),
        /**
         * A length of 0 means no limit.
         */
        ALL(0);

        private final long length;

        TimeRangeProvider(long length) {
            this.length = length;
        }

        /** the earliest time in the range (milliseconds), 0 for no limit */
        public long getStartTime() {
            // Computed at each call from the clock. For example, A_WEAK at time T gives T -
            // 604,800,000.
            return length == 0 ? 0 : System.currentTimeMillis() - length;
        }

        /** whether a time (milliseconds) lies in the range */
        public boolean contains(long time) {
            return length == 0 || time >= getStartTime();
        }
    }
}
