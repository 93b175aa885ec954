/*
 * Extends the list payload of BaseListEntity with the JSON "update_time" string, which Jackson
 * puts into updateTime. TaskRank is a type variable passed straight through to BaseListEntity.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class StudyRankEntity<TaskRank> extends BaseListEntity <TaskRank> {
    @JsonProperty("update_time")
    public String updateTime;

    public StudyRankEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
