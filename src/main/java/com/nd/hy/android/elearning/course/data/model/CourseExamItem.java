/*
 * Holds one course exam record in a single shape for two uses: Jackson fills it from JSON, and
 * DBFlow stores it as one row. Fields with @JsonProperty map from the snake_case JSON names given
 * there. Unannotated fields such as id, status, score and version map by their own names. The
 * nested chain runs from the exam item to the user-exam entity, then to its max_user_data entity,
 * then to the paper and its parts. Only the top level has columns of its own; UserExamVoConverter
 * turns the whole nested user-exam tree into one String for a TEXT column and back by delegating
 * to ConvertUtils. The list getters and setters return and store copies rather than the caller's
 * list.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CourseExamItem extends BaseModel {

    /**
     * Together with courseId and userId this forms the composite primary key in
     * CourseExamItem_Adapter, so the same exam id can be stored once for each course and user
     * pair, e.g. ("e1","c1","u1") and ("e1","c1","u2") are two rows.
     */
    private String               id;

    private String               courseId;

    private String               userId;

    private String               title;
    private int                  duration;

    /**
     * Begin and end times are kept as the raw strings received; nothing here parses or compares
     * them, so any format checks belong to callers.
     */
    @JsonProperty("begin_time")
    private String               beginTime;
    @JsonProperty("end_time")
    private String               endTime;
    /**
     * This count is separate from UserExamVoEntity.examChance; both read a JSON key named
     * exam_chance, but at different nesting levels, and nothing here keeps them in step.
     */
    @JsonProperty("exam_chance")
    private int                  examChance;         ///考试次数
    @JsonProperty("passing_score")
    private int                  passingScore;
    @JsonProperty("total_score")
    private int                  totalScore;
    /**
     * No range is enforced; the value is stored and returned as given, and the adapter reads it
     * back as 0 when the column is NULL.
     */
    @JsonProperty("progress_percent_condition")
    private int                  progressPercentCondition;         ///进度条件
    @JsonProperty("course_regist_type")
    private int                  courseRegistType;

    /**
     * When this is null, the adapter writes SQL NULL to user_exam_vo, and reading NULL back yields
     * null again, so callers must null-check before walking the nested entities.
     */
    @JsonProperty("user_exam_vo")
    private UserExamVoEntity     userExamVo;         ///考试的信息

    /**
     * The no-argument constructor is what the adapter's newInstance uses for each loaded row, and
     * what Jackson needs to build the object. The guarded print never runs, because Boolean.FALSE
     * unboxes to false, so construction has no side effect.
     */
    public CourseExamItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExamChance() {
        return examChance;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getProgressPercentCondition() {
        return progressPercentCondition;
    }

    public void setProgressPercentCondition(int progressPercentCondition) {
        this.progressPercentCondition = progressPercentCondition;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
    }

    public UserExamVoEntity getUserExamVo() {
        return userExamVo;
    }

    public void setUserExamVo(UserExamVoEntity userExamVo) {
        this.userExamVo = userExamVo;
    }

    /**
     * This is a plain class rather than a BaseModel, so it has no table of its own. It is
     * persisted only as the String that UserExamVoConverter produces inside the parent row.
     */
    public static class UserExamVoEntity {

        /**
         * exam_id : ff816
         * status : 1
         * session_id : xxxxxxxxxxx
         * max_user_data : {}
         * history_able：是否允许查看历史记录
         */

        @JsonProperty("exam_id")
        private String             examId;
        /**
         * The status key maps by its own name; its int codes are not interpreted anywhere in this
         * class.
         */
        private int                status;
        @JsonProperty("session_id")
        private String             sessionId;
        @JsonProperty("max_user_data")
        private MaxUserDataEntity  maxUserData;
        @JsonProperty("exam_chance")
        private int                examChance;
        @JsonProperty("history_able")
        private boolean            historyAble;
        @JsonProperty("enough_study_hour")
        private boolean            enoughStudyHour;
        /**
         * Like the other int fields, this registration status defaults to 0 when the JSON key is
         * absent.
         */
        @JsonProperty("user_course_regist_status")  //课程报名状态
        private int userCourseRegistStatus;

        public UserExamVoEntity() {
            // Boolean.FALSE unboxes to false, so this block never executes; the same guard appears
            // in every constructor here.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public MaxUserDataEntity getMaxUserData() {
            return maxUserData;
        }

        public void setMaxUserData(MaxUserDataEntity maxUserData) {
            this.maxUserData = maxUserData;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getExamChance() {
            return examChance;
        }

        public void setExamChance(int examChance) {
            this.examChance = examChance;
        }

        public boolean getHistoryAble() {
            return historyAble;
        }

        public void setHistoryAble(boolean historyAble) {
            this.historyAble = historyAble;
        }

        public boolean isEnoughStudyHour() {
            return enoughStudyHour;
        }

        public void setEnoughStudyHour(boolean enoughStudyHour) {
            this.enoughStudyHour = enoughStudyHour;
        }

        public int getUserCourseRegistStatus() {
            return userCourseRegistStatus;
        }

        public void setUserCourseRegistStatus(int userCourseRegistStatus) {
            this.userCourseRegistStatus = userCourseRegistStatus;
        }

        /**
         * Holds the user's attempt data for the exam. Scores are ints, and all the times are
         * strings that may be empty, as the sample above shows.
         */
        public static class MaxUserDataEntity {

            /**
             * answered_count : 0
             * score :0
             * objective_score : 0
             * subjective_score : 0
             * start_time :
             * finish_time :
             * submit_time :
             * mark_time :
             * paper : {"paper_id":"ff816","version":33,"title":"x",
             *          "parts":[{"title":"单选题","question_identities":["ff816_1","ff816_2"]}]}
             */

            @JsonProperty("answered_count")
            private int          answeredCount;
            /**
             * The score key maps by its own name. Nothing here ties score to objectiveScore plus
             * subjectiveScore; each value is stored exactly as received.
             */
            private int          score;
            @JsonProperty("objective_score")
            private int          objectiveScore;
            @JsonProperty("subjective_score")
            private int          subjectiveScore;
            @JsonProperty("start_time")
            private String       startTime;
            @JsonProperty("finish_time")
            private String       finishTime;
            @JsonProperty("submit_time")
            private String       submitTime;
            @JsonProperty("mark_time")
            private String       markTime;
            /**
             * The paper entity is the only holder of the part list, and so of the question
             * identities.
             */
            @JsonProperty("paper")
            private PaperEntity  paper;
            @JsonProperty("paper_question_type")
            private int paperQuestionType; //试题类型

            public MaxUserDataEntity() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public int getAnsweredCount() {
                return answeredCount;
            }

            public void setAnsweredCount(int answeredCount) {
                this.answeredCount = answeredCount;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getObjectiveScore() {
                return objectiveScore;
            }

            public void setObjectiveScore(int objectiveScore) {
                this.objectiveScore = objectiveScore;
            }

            public int getSubjectiveScore() {
                return subjectiveScore;
            }

            public void setSubjectiveScore(int subjectiveScore) {
                this.subjectiveScore = subjectiveScore;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public String getMarkTime() {
                return markTime;
            }

            public void setMarkTime(String markTime) {
                this.markTime = markTime;
            }

            public PaperEntity getPaper() {
                return paper;
            }

            public void setPaper(PaperEntity paper) {
                this.paper = paper;
            }

            public int getPaperQuestionType() {
                return paperQuestionType;
            }

            public void setPaperQuestionType(int paperQuestionType) {
                this.paperQuestionType = paperQuestionType;
            }

            /**
             * Describes the exam paper. Its version, title and parts keys map by their own names,
             * since only paper_id is renamed.
             */
            public static class PaperEntity {

                /**
                 * paper_id : ff816
                 * version : 33
                 * title : x
                 * parts : [{"title":"单选题","question_identities":["ff816_1","ff816_2"]}]
                 */

                @JsonProperty("paper_id")
                private String               paperId;
                private int                  version;
                private String               title;
                private List<PartsEntity>    parts;

                public PaperEntity() {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public String getPaperId() {
                    return paperId;
                }

                public void setPaperId(String paperId) {
                    this.paperId = paperId;
                }

                public int getVersion() {
                    return version;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Returns a fresh ArrayList, so adding to or removing from the result does not
                 * change this paper; a null field stays null rather than becoming an empty list.
                 */
                public List<PartsEntity> getParts() {
                    return parts == null ? null : new ArrayList<>(parts);
                }

                /**
                 * A null argument is ignored and keeps the current list. For example, after
                 * setParts(listA) and then setParts(null), getParts still returns a copy of listA.
                 * Pass an empty list to clear it.
                 */
                public void setParts(List<PartsEntity> parts) {
                    if(parts != null) {
                        this.parts = new ArrayList<>(parts);
                    }
                }

                /**
                 * Holds one section of the paper: a title such as a question-type heading, plus
                 * the ids of the questions in it.
                 */
                public static class PartsEntity {

                    /**
                     * title : 单选题
                     * question_identities : ["ff816_1","ff816_2"]
                     */

                    private String      title;
                    @JsonProperty(value = "question_identities")
                    private List<String> questionIdentities;

                    public PartsEntity() {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    /**
                     * Copies in the same way as getParts: callers get a new list each time, and
                     * null is returned as null.
                     */
                    public List<String> getQuestionIdentities() {
                        return questionIdentities == null ? null : new ArrayList<>(questionIdentities);
                    }

                    /**
                     * A null argument leaves the existing identities in place, as in setParts;
                     * only a non-null list replaces them, and that list is copied.
                     */
                    public void setQuestionIdentities(List<String> questionIdentities) {
                        if(questionIdentities != null) {
                            this.questionIdentities = new ArrayList<>(questionIdentities);
                        }
                    }
                }
            }
        }

        /**
         * A DBFlow TypeConverter whose database type is String and whose model type is
         * UserExamVoEntity; the adapter holds one instance and calls it for both writes and reads.
         */
        public static class UserExamVoConverter extends  TypeConverter<String, UserExamVoEntity> {

            public UserExamVoConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(UserExamVoEntity model) {
                // The adapter calls this only with a non-null entity, and writes SQL NULL if the
                // returned String is null.
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public UserExamVoEntity getModelValue(String data) {
                // The adapter calls this only when the user_exam_vo column is non-NULL; whatever
                // ConvertUtils returns, including null, becomes the model's userExamVo.
                return ConvertUtils.getModelValue(data, UserExamVoEntity.class);
            }
        }
    }
}
