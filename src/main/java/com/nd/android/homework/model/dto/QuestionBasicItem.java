/*
 * Holds the ids needed to locate one question in a student's homework: the homework detail,
 * question, type code, student homework and student homework detail. It also keeps an href link.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionBasicItem implements Serializable {
    private static final long serialVersionUID = 1254854587L;

    /**
     * HomeworkDetailId : 596613c53a270d24acf70878
     * QuestionId : 595fde1ab3150c1be18450e0
     * QuestionTypeCode : xuanzeti
     * StuHomeworkId : 59661add3a270d5834b0a627
     * StuHomeworkDetailId : 59661add3a270d5834b0a632
     */

    @JsonProperty("href")
    public String href;
    @JsonProperty("homework_detail_id")
    public String homeworkDetailId;
    @JsonProperty("question_id")
    public String questionId;
    @JsonProperty("question_type_code")
    public String questionTypeCode;
    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;
    @JsonProperty("stu_homework_detail_id")
    public String stuHomeworkDetailId;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the public
     * fields.
     */
    public QuestionBasicItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
