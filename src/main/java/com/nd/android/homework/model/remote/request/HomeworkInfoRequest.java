/*
 * Holder that identifies one homework by the student's try-out id and the parent class homework
 * id, plus a style string. All three are Strings, sent under their JSON keys and null until set.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class HomeworkInfoRequest implements Serializable {
    private static final long serialVersionUID = 1258715753L;

    /**
     * 试做ID
     */
    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;

    /**
     * 父作业id（班级作业id）
     */
    @JsonProperty("homework_id")
    public String homeworkId;

    @JsonProperty("style")
    public String style;

    public HomeworkInfoRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
