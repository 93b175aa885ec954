/*
 * One student homework row for the statistics pages: ids, subject, completion and publish times,
 * correct and beat rates as floats, an uncorrected count and a status. isAllHomeworkCorrected
 * turns the count into the check that decides whether scores and details may be viewed.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudyHomeworkStatisticsDetail implements Serializable{

    /**
     * status takes these values.
     */
    public final static int STATUS_UNSUBMIT = 0;
    public final static int STATUS_SUBMIT = 1;
    public final static int STATUS_CORRECTED = 2;

    private static final long serialVersionUID = 569975292L;

    @JsonProperty("homework_id")
    public String homeworkId;

    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;

    @JsonProperty("subject_code")
    public String subjectCode;

    @JsonProperty("subject_name")
    public String subjectName;

    @JsonProperty("completion_time")
    public String completionTime;

    @JsonProperty("correct_rate")
    public float correctRate;

    @JsonProperty("beat_rate")
    public float beatRate;

    @JsonProperty("uncorrected_num")
    public int uncorrectedNum; //如果此字段的值等于0， 则可以查看成绩和详情

    @JsonProperty("publish_time") //若当前时间小于等于此字段为“已订正”状态
    public String publishTime;

    public StudyHomeworkStatisticsDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only when uncorrectedNum is exactly 0; a missing uncorrected_num key also leaves 0, so
     * an absent field reads as all corrected.
     */
    public boolean isAllHomeworkCorrected() {
        return uncorrectedNum == 0;
    }

    @JsonProperty("homework_name")
    public String homeworkName;

    @JsonProperty("status")
    public int status;

}
