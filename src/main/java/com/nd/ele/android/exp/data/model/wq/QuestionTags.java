/*
 * Holds question tag statistics, one list per tag kind, filled by Jackson from JSON. Subject tags
 * use SubjectTagStat, while course, question-type and wrong-reason tags all use TagStat. The class
 * is Serializable so the whole set can travel by Java serialization, which also requires the stat
 * objects to be serializable.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class QuestionTags implements Serializable{

    @JsonProperty("subject_tags")
    private List<SubjectTagStat> subjectTags;

    @JsonProperty("course_tags")
    private List<TagStat> courseTags;

    @JsonProperty("question_types")
    private List<TagStat> questionTypes;

    /**
     * The Java name reasonTags differs from the JSON key wrong_reason_tags; renaming the field
     * leaves the key unchanged because the annotation fixes it.
     */
    @JsonProperty("wrong_reason_tags")
    private List<TagStat> reasonTags;

    public QuestionTags() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SubjectTagStat> getSubjectTags() {
        return subjectTags;
    }

    public void setSubjectTags(List<SubjectTagStat> subjectTags) {
        this.subjectTags = subjectTags;
    }

    public List<TagStat> getCourseTags() {
        return courseTags;
    }

    public void setCourseTags(List<TagStat> courseTags) {
        this.courseTags = courseTags;
    }

    public List<TagStat> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<TagStat> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<TagStat> getReasonTags() {
        return reasonTags;
    }

    public void setReasonTags(List<TagStat> reasonTags) {
        this.reasonTags = reasonTags;
    }
}
