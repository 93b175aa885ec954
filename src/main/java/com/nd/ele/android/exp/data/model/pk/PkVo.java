/*
 * Holds one PK exam plan read from JSON. Jackson builds it with the no-argument constructor and
 * sets the private fields directly by their @JsonProperty names, because the class has no setters.
 * After that, callers only read values through the getters. Four nested strategy objects carry the
 * rules for answering, analysis, marking and paper generation. The class is Serializable, so a
 * whole plan can be passed by Java serialization; that also requires each non-null strategy object
 * and the org-node list to be serializable.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * pk考试计划
 * 说明:cover/coverUrl，可以是活动范围的背景图 、local图片id 、http url
 */
public class PkVo implements Serializable{
    /**
     * ID
     */
    @JsonProperty("id")
    private String id;

    /**
     * 对应考试Id
     */
    @JsonProperty("exam_id")
    private String examId;

    /**
     * 规则id
     */
    @JsonProperty("rule_id")
    private String ruleId;

    /**
     * pk计划名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * The raw string from JSON, which may be any of the kinds the class comment lists; this class
     * does not tell those kinds apart.
     */
    @JsonProperty("cover")
    private String cover;

    /**
     * Kept separate from cover; each getter returns only its own field, with no fallback from one
     * to the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("description")
    private String description;

    /**
     * 及格分数
     */
    @JsonProperty("pass_score")
    private float passScore;

    /**
     * 总分
     */
    @JsonProperty("total_score")
    private float totalScore;

    /**
     * 答题限时
     */
    @JsonProperty("answer_time")
    private long answerTime;

    /**
     * 答题次数
     */
    @JsonProperty("chance")
    private long chance;

    /**
     * 考试计划是否启用
     */
    @JsonProperty("enabled")
    private String enabled;

    /**
     * 开始时间
     */
    @JsonProperty("start_time")
    private String startTime;

    /**
     * 结束时间
     */
    @JsonProperty("end_time")
    private String endTime;

    /**
     * 可见范围节点
     */
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;

    /**
     * 最上层节点
     */
    @JsonProperty("affiliated_org_root")
    private long affiliatedOrgRoot;

    /**
     * 可见范围设置
     */
    @JsonProperty("visible_config")
    private long visibleConfig;

    /**
     * 可见范围数组
     */
    @JsonProperty("visible_org_nodes")
    private List<Long> visibleOrgNodes;

    /**
     * 创建者
     */
    @JsonProperty("create_user")
    private String createUser;

    /**
     * 更新者
     */
    @JsonProperty("update_user")
    private String updateUser;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * 所属项目
     */
    @JsonProperty("project_id")
    private String projectId;

    /**
     * 答题策略
     */
    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;

    /**
     * 解析策略
     */
    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    /**
     * 评卷策略
     */
    @JsonProperty("mark_strategy")
    private MarkStrategy markStrategy;

    /**
     * 试卷生成策略
     */
    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;

    /**
     * Jackson creates instances through this constructor and then fills fields by annotation. It
     * must stay argument-free, since no other constructor exists.
     */
    public PkVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getExamId() {
        return examId;
    }

    public String getRuleId() {
        return ruleId;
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

    /**
     * The score as read; nothing here checks it against getTotalScore or keeps it in a range.
     */
    public float getPassScore() {
        return passScore;
    }

    public float getTotalScore() {
        return totalScore;
    }

    /**
     * A long read straight from answer_time; the class does not state its time unit.
     */
    public long getAnswerTime() {
        return answerTime;
    }

    public long getChance() {
        return chance;
    }

    /**
     * The flag is held as a String, not a boolean, so callers compare its text rather than test it
     * as true or false.
     */
    public String getEnabled() {
        return enabled;
    }

    /**
     * Returned as the stored string; no parsing or time-zone handling happens here, and the same
     * holds for getEndTime.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public long getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public long getVisibleConfig() {
        return visibleConfig;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this plan. It is null when
     * the JSON had no visible_org_nodes key.
     */
    public List<Long> getVisibleOrgNodes() {
        return visibleOrgNodes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Null when the JSON omits answer_strategy; the same holds for the other three strategy
     * getters.
     */
    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }
}
