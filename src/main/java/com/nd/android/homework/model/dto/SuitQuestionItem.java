/*
 * Describes one question for a suite: ids for the question, chapter, source, previous question and
 * teaching material, plus subject, title, description, difficulty and type fields. Unknown keys
 * are ignored.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuitQuestionItem implements Serializable {

    private static final long serialVersionUID = 454258521512135L;

    @JsonProperty("question_id")
    public String questionId;

    @JsonProperty("chapter_id")
    public String chapterId;

    @JsonProperty
    public String subject;

    @JsonProperty("question_src")
    public String questionSrc;

    @JsonProperty("description")
    public String description;

    @JsonProperty
    public String title;

    /**
     * Held as the raw int; this class does not turn it into stars.
     */
    @JsonProperty("difficulty")
    public int difficulty;//取模显示星级

    @JsonProperty("question_type_code")
    public String questionTypeCode;

    @JsonProperty("question_category")
    public String questionCategory;

    @JsonProperty("src_question_id")
    public String srcQuestionId;

    @JsonProperty("pre_question_id")
    public String preQuestionId;

    @JsonProperty("tmaterial_id")
    public String tMaterialId;

    @JsonProperty("question_type_name")
    public String questionTypeName;

    public SuitQuestionItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
