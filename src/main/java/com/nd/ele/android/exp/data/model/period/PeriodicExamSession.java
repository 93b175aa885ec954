/*
 * Maps a JSON object for one session of a periodic exam: its ids, four participation counts, four
 * time strings and a nested Exam. The Exam carries the exam settings and four strategy objects.
 * Jackson writes the private fields by their @JsonProperty keys, and callers read them through
 * getters; with no setters, values change only by deserialization. The session and the nested Exam
 * each carry their own start, end, create and update times, and nothing here compares them or
 * keeps them consistent.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExamSession {

    @JsonProperty("id")
    private String id;
    /**
     * String reference to the parent periodic exam; nothing here checks that it matches any
     * PeriodicExam instance.
     */
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    /**
     * The four counters are primitive ints, so a key missing from the JSON reads as 0 rather than
     * as unknown.
     */
    @JsonProperty("qualified_user_number")
    private int qualifiedUserNumber;
    @JsonProperty("participant_user_number")
    private int participantUserNumber;
    @JsonProperty("user_exam_session_number")
    private int userExamSessionNumber;
    @JsonProperty("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;
    /**
     * All four times stay raw strings; callers that order or compare them must parse them first,
     * since string order matches time order only for a fixed-width format.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("exam")
    private Exam exam;

    /**
     * No-argument constructor for Jackson; the guarded print never runs because Boolean.FALSE
     * unboxes to false.
     */
    public PeriodicExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Exam getExam() {
        return exam;
    }

    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getId() {
        return id;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    /**
     * Nested type read from the "exam" key; because it is static, Jackson can create it without an
     * outer PeriodicExamSession instance.
     */
    public static class Exam {
        @JsonProperty("id")
        private String id;
        @JsonProperty("name")
        private String name;
        @JsonProperty("description")
        private String description;
        @JsonProperty("context_id")
        private String contextId;
        @JsonProperty("project_id")
        private int projectId;
        @JsonProperty("start_time")
        private String startTime;
        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("create_user")
        private int createUser;
        @JsonProperty("update_user")
        private int updateUser;
        /**
         * total_score and pass_score are ints, so fractional scores cannot be held exactly here,
         * unlike the float scores in PeriodicExamSessionUser.
         */
        @JsonProperty("total_score")
        private int totalScore;
        @JsonProperty("pass_score")
        private int passScore;
        @JsonProperty("cover")
        private String cover;
        @JsonProperty("cover_url")
        private String coverUrl;
        /**
         * Boolean wrapper, not boolean: a missing or null key leaves null, so getEnabled can
         * return null, and unboxing its result without a check throws NullPointerException.
         */
        @JsonProperty("enabled")
        private Boolean enabled;
        /**
         * answer_time, pass_model, pass_accuracy and chance are primitive ints that read as 0 when
         * their keys are absent.
         */
        @JsonProperty("answer_time")
        private int answerTime;
        @JsonProperty("pass_model")
        private int passModel;
        @JsonProperty("pass_accuracy")
        private int passAccuracy;
        @JsonProperty("chance")
        private int chance;

        /**
         * Each of the four strategy objects stays null when its key is absent, so callers must
         * check before use.
         */
        @JsonProperty("answer_strategy")
        private AnswerStrategy answerStrategy;
        @JsonProperty("exam_paper_strategy")
        private ExamPaperStrategy examPaperStrategy;
        @JsonProperty("analysis_strategy")
        private AnalysisStrategy analysisStrategy;
        @JsonProperty("mark_strategy")
        private MarkStrategy markStrategy;

        public Exam() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getAnswerTime() {
            return answerTime;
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

        public String getDescription() {
            return description;
        }

        public AnalysisStrategy getAnalysisStrategy() {
            return analysisStrategy;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public ExamPaperStrategy getExamPaperStrategy() {
            return examPaperStrategy;
        }

        public String getCover() {
            return cover;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUpdateUser() {
            return updateUser;
        }

        public int getProjectId() {
            return projectId;
        }

        public AnswerStrategy getAnswerStrategy() {
            return answerStrategy;
        }

        public String getName() {
            return name;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getContextId() {
            return contextId;
        }

        public String getId() {
            return id;
        }

        public int getCreateUser() {
            return createUser;
        }

        public MarkStrategy getMarkStrategy() {
            return markStrategy;
        }

        public int getPassModel() {
            return passModel;
        }

        public int getPassAccuracy() {
            return passAccuracy;
        }
    }
}
