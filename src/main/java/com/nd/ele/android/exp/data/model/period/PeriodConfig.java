/*
 * Describes how a periodic exam repeats. type selects ONE_TIME, PER_WEEK, PER_MONTH or CUSTOM,
 * week and month hold integer lists, and timeFrames lists start and end time strings. A payload
 * without a type key leaves 0, which equals ONE_TIME.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PeriodConfig {
    public static final int ONE_TIME = 0;
    public static final int PER_WEEK = 1;
    public static final int PER_MONTH = 2;
    public static final int CUSTOM = 3;
    /**
     * The integers in week and month are not range-checked here, and either list may be null when
     * its key is missing.
     */
    @JsonProperty("week")
    private List<Integer> week;
    @JsonProperty("month")
    private List<Integer> month;
    @JsonProperty("time_frames")
    private List<TimeFramesItem> timeFrames;
    @JsonProperty("type")
    private int type;

    public PeriodConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Integer> getWeek() {
        return week;
    }

    public List<Integer> getMonth() {
        return month;
    }

    public List<TimeFramesItem> getTimeFrames() {
        return timeFrames;
    }

    public int getType() {
        return type;
    }

    /**
     * TimeFramesItem is Serializable even though PeriodConfig is not, so a list of frames can be
     * serialized on its own but not through its parent config.
     */
    public static class TimeFramesItem implements Serializable{
        @JsonProperty("start_time")
        private String startTime;
        @JsonProperty("end_time")
        private String endTime;

        public TimeFramesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
