/*
 * Plain holder of per-subject homework figures with no Jackson annotations and no Serializable;
 * its fields start at null or 0 until assigned.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class StudyHomeworkStatistics {

    public String subjectCode;
    public String subjectName;
    public String deadline;
    public int finishCount;
    public int totalCount;
    public int inTimeFinshRate;
    public int duaration;

    public int rightCount;
    public int wrongCount;
    public int correctRate;

    public StudyHomeworkStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
