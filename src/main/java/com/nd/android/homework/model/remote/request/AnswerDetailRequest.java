/*
 * Serializable JSON holder for a student's homework answer detail. It carries the try-out and
 * parent homework ids, the name, status, type, question count, subjective-question answers,
 * per-item answers and the student name. Jackson annotations map the fields to snake_case keys,
 * and callers set the public fields directly.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.DirectivesAnswerWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class AnswerDetailRequest implements Serializable{
    private static final long serialVersionUID = 1258715751L;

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

    /**
     * 作业名称
     */
    @JsonProperty("homework_name")
    public String homeworkName;


    /**
     * status has no value range defined here; as an int it stays 0 when JSON omits it.
     */
    @JsonProperty("status")
    public int status;

    /**
     * 作业类型
     */
    @JsonProperty("type")
    public String type;


    /**
     * 作业小题总数
     */
    @JsonProperty("num")
    public int num;

    /**
     * 主观题正确答案
     */
    public List<DirectivesAnswerWrapper> directives;


    public List<BaseAnswerWrapper> items;

    /**
     * 学生姓名
     */
    @JsonProperty("user_name")
    public String userName;

    public AnswerDetailRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
