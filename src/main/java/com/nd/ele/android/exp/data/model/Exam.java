/*
 * Serializable, Jackson-mapped exam definition that combines plain attributes with four nested
 * strategy objects. Jackson fills the fields through snake_case annotations, while the public
 * setters also let an Exam be built in code. Times and user ids are kept as raw strings. Scores
 * are floats, and answer time and chance are longs. Any field absent from the JSON keeps its Java
 * default, so nested strategies may be null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Exam implements Serializable {
    @JsonProperty("description") private String description;
    /**
     * Kept as a string, not a boolean, so whatever text the JSON holds is stored unchanged.
     */
    @JsonProperty("enabled") private String enabled;
    @JsonProperty("create_user") private String createUser;
    @JsonProperty("create_time") private String createTime;
    @JsonProperty("update_user") private String updateUser;
    @JsonProperty("update_time") private String updateTime;
    @JsonProperty("start_time") private String startTime;
    /**
     * The JSON key "id" maps to examId. Renaming the field keeps the wire name, but changing the
     * annotation breaks parsing.
     */
    @JsonProperty("id") private String examId;
    @JsonProperty("name") private String name;
    @JsonProperty("cover") private String cover;
    /**
     * Both scores default to 0.0f when absent from the JSON.
     */
    @JsonProperty("pass_score") private float passScore;
    @JsonProperty("total_score") private float totalScore;
    @JsonProperty("end_time") private String endTime;
    @JsonProperty("context_id") private String contextId;
    /**
     * answerTime and chance default to 0 when their keys are absent.
     */
    @JsonProperty("answer_time") private long answerTime;
    @JsonProperty("chance") private long chance;


    /**
     * Null when "answer_strategy" is absent, so getAnswerStrategy() needs a null check before
     * getModel().
     */
    @JsonProperty("answer_strategy") private AnswerStrategy answerStrategy;
    /**
     * AnalysisStrategy, ExamPaperStrategy and MarkStrategy are nested values.
     */
    @JsonProperty("analysis_strategy") private AnalysisStrategy analysisStrategy;
    /**
     * ExamPaperStrategy and MarkStrategy implement Serializable, which Java serialization of an
     * Exam requires for non-null, non-transient fields.
     */
    @JsonProperty("exam_paper_strategy") private ExamPaperStrategy examPaperStrategy;
    @JsonProperty("mark_strategy") private MarkStrategy markStrategy;
    /**
     * cover and coverUrl come from separate keys, and neither is derived from the other.
     */
    @JsonProperty("cover_url") private String coverUrl;
    @JsonProperty("project_id") private String projectId;

    /**
     * No-arg constructor through which Jackson instantiates the object before filling fields.
     */
    public Exam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each setter assigns its value directly, with no validation or null check.
     */
    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public void setChance(long chance) {
        this.chance = chance;
    }

    public void setAnswerStrategy(AnswerStrategy answerStrategy) {
        this.answerStrategy = answerStrategy;
    }

    public void setAnalysisStrategy(AnalysisStrategy analysisStrategy) {
        this.analysisStrategy = analysisStrategy;
    }

    public void setExamPaperStrategy(ExamPaperStrategy examPaperStrategy) {
        this.examPaperStrategy = examPaperStrategy;
    }

    public void setMarkStrategy(MarkStrategy markStrategy) {
        this.markStrategy = markStrategy;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Getters return stored references as they are. Changing a returned strategy object therefore
     * changes this Exam's state.
     */
    public String getExamId() {
        return examId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public float getPassScore() {
        return passScore;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public long getChance() {
        return chance;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
