/*
 * Models a periodic exam as read by Jackson. It holds name, covers, pass and total score, question
 * count, timing, a PeriodConfig schedule, strategy objects, visibility and the start time of the
 * next session. Most keys match OnlineExam, but this class lacks pass_model, pass_accuracy,
 * sub_type, exam_area and attachments, and adds next_session_start_time. The two classes bind
 * their key names independently, so renaming a key in one leaves the other untouched.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.RetrainingStrategy;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExam {
    /**
     * answerTime and chance are ints whose units and limits are not stated here, and both default
     * to 0 when their keys are missing.
     */
    @JsonProperty("answer_time")
    private int answerTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("description")
    private String description;
    @JsonProperty("enable")
    private boolean enable;
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * periodConfig is null when the key is absent, so a caller reading its type must check for
     * null first.
     */
    @JsonProperty("period_config")
    private PeriodConfig periodConfig;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("cover")
    private String cover;
    /**
     * The pass and total scores are whole numbers here, unlike the double score in a user's exam
     * session.
     */
    @JsonProperty("pass_score")
    private int passScore;
    @JsonProperty("total_score")
    private int totalScore;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("question_number")
    private int questionNumber;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * The affiliated org node and root bind as ints, so values outside int range would make
     * deserialization fail.
     */
    @JsonProperty("affiliated_org_node")
    private int affiliatedOrgNode;
    @JsonProperty("affiliated_org_root")
    private int affiliatedOrgRoot;
    @JsonProperty("chance")
    private int chance;
    @JsonProperty("retraining_strategy")
    private RetrainingStrategy retrainingStrategy;
    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;
    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;
    /**
     * As in OnlineExam, the m-prefixed field binds through "mark_strategy" and is read through
     * getMarkStrategy.
     */
    @JsonProperty("mark_strategy")
    private MarkStrategy mMarkStrategy;
    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;
    @JsonProperty("visible_config")
    private VisibleConfig visibleConfig;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("create_user")
    private long createUser;
    /**
     * The next session start is kept as a raw string and is null when the payload has no such key.
     */
    @JsonProperty("next_session_start_time")
    private String nextSessionStartTime;

    /**
     * Jackson creates instances through this public no-arg constructor and then sets the private
     * fields directly, because there are no setters.
     */
    public PeriodicExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public MarkStrategy getMarkStrategy() {
        return mMarkStrategy;
    }

    public String getDescription() {
        return description;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public String getCover() {
        return cover;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getProjectId() {
        return projectId;
    }

    public boolean isEnable() {
        return enable;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getChance() {
        return chance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPassScore() {
        return passScore;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public String getStartTime() {
        return startTime;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public String getName() {
        return name;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public String getContextId() {
        return contextId;
    }

    public long getCreateUser() {
        return createUser;
    }
}
