/*
 * Models an online exam definition as read by Jackson. It covers identity, cover images, pass
 * rules, scores, timing, a PeriodConfig schedule, the shared strategy objects, visibility and a
 * list of attachments. All fields are exposed read-only through getters. The only derived value is
 * getAttachmentNameStr, which walks the attachment list and joins the usable names, each followed
 * by a newline.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.RetrainingStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class OnlineExam {
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_OFFLINE = 1;

    /**
     * answerTime and chance are ints whose units and limits are not defined here, and both are 0
     * when their keys are missing.
     */
    @JsonProperty("answer_time")
    private int answerTime;
    @JsonProperty("chance")
    private int chance;
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("description")
    private String description;
    @JsonProperty("enable")
    private boolean enable;
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("period_config")
    private PeriodConfig periodConfig;
    /**
     * Three pass-related keys are kept side by side: pass_model, pass_score and pass_accuracy.
     * Deciding which one applies is left to callers, as this class never combines them.
     */
    @JsonProperty("pass_model")
    private int passModel;
    @JsonProperty("pass_score")
    private int passScore;
    @JsonProperty("pass_accuracy")
    private int passAccuracy;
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
     * The affiliated org node and root are plain ints here, so ids outside int range in the
     * payload would fail to bind.
     */
    @JsonProperty("affiliated_org_node")
    private int affiliatedOrgNode;
    @JsonProperty("affiliated_org_root")
    private int affiliatedOrgRoot;

    @JsonProperty("retraining_strategy")
    private RetrainingStrategy retrainingStrategy;
    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;
    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;
    /**
     * The m prefix is unlike the neighbouring fields, but binding uses the "mark_strategy"
     * annotation and the getter is getMarkStrategy. Renaming the field therefore changes neither
     * the JSON nor callers.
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
    @JsonProperty("sub_type")
    private int subType;
    @JsonProperty("exam_area")
    private String examArea;
    /**
     * attachments is null when the key is absent, and that null flows through to
     * getAttachmentNameStr's null result.
     */
    @JsonProperty("attachments")
    private List<Attachment> attachments;

    public OnlineExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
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

    public int getPassModel() {
        return passModel;
    }

    public int getPassAccuracy() {
        return passAccuracy;
    }

    public int getPassScore() {
        return passScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public int getChance() {
        return chance;
    }

    public RetrainingStrategy getRetrainingStrategy() {
        return retrainingStrategy;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public MarkStrategy getMarkStrategy() {
        return mMarkStrategy;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public int getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public int getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getContextId() {
        return contextId;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getSubType() {
        return subType;
    }

    public String getExamArea() {
        return examArea;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * 获取在线考试附件名.
     * @return 附件名
     */
    public String getAttachmentNameStr() {

        // A missing list returns null rather than an empty string. Callers can thus tell "no
        // attachments key", which gives null, from "no usable names", which gives "".
        if (attachments == null) {
            return null;
        } else {
            // Each kept name is followed by "\n", so the result ends with a newline: names "a.pdf"
            // and "b.doc" give "a.pdf\nb.doc\n". Null entries and entries with a null name are
            // skipped silently. An empty-string name still contributes a bare "\n".
            StringBuilder name = new StringBuilder();

            for (Attachment attachment : attachments) {
                if (attachment != null && attachment.getName() != null) {
                    name.append(attachment.getName());
                    name.append("\n");
                }
            }

            return name.toString();
        }
    }

    /**
     * The class is static so Jackson can build each list element without an OnlineExam instance;
     * only the "name" key is bound.
     */
    public static class Attachment {

        @JsonProperty("name")
        private String name;

        public Attachment() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getName() {
            return name;
        }
    }
}
