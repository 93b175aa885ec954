/*
 * Adds the week_is_finish value, filled from JSON by Jackson, to a list response and derives two
 * week-task flags from it.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class StudyLogEntity<StudyLog> extends BaseListEntity<StudyLog> {

    @JsonProperty("week_is_finish")
    public Integer weekIsFinish;

    public StudyLogEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getWeekIsFinish() {
        return weekIsFinish;
    }

    public void setWeekIsFinish(Integer weekIsFinish) {
        this.weekIsFinish = weekIsFinish;
    }

    /**
     * Returns false only for -1; any other value, such as 0 or 1, counts as a week task. Unboxing
     * throws NullPointerException if weekIsFinish is null, as it stays when the JSON lacks the
     * key.
     */
    public boolean isWeekTask() {
        return -1 != weekIsFinish;
    }

    /**
     * True only when the value is exactly 1, so 0 or 2 gives false, and -1 gives false through
     * isWeekTask.
     */
    public boolean isWeekTaskFinish() {
        return isWeekTask() && 1 == weekIsFinish;
    }
}
