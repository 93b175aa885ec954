/*
 * Holds one list response of exam summaries: items becomes a list of the nested Exam type, and
 * count becomes totalCount, so the JSON key and the Java name differ. Nothing here ties totalCount
 * to items.size(), so a count of 45 with 20 items is stored as is. Exam mirrors summary fields
 * only, and several of them differ in type from the same keys in ExamDetail and ExamCenterInfo.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ExamList implements Serializable {
    /**
     * items is null when the key is missing and empty when the JSON array is empty. getItems
     * returns the stored list itself, so a caller that iterates it should handle null.
     */
    @JsonProperty("items")
    private List<Exam> items;
    /**
     * count is an int, so totals above 2147483647 cannot be held.
     */
    @JsonProperty("count")
    private int totalCount;

    public ExamList() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Exam> getItems() {
        return items;
    }

    public void setItems(List<Exam> items) {
        this.items = items;
    }


    /**
     * Exam is static so Jackson can create it without an enclosing ExamList instance, which a
     * non-static inner class would need. It is Serializable because ExamList, which is
     * Serializable, holds a list of them.
     */
    public static class Exam implements Serializable {
        /**
         * The JSON key id maps to examId here, while ExamDetail reads its examId from exam_id.
         */
        @JsonProperty("id")
        private String examId;
        @JsonProperty("title")
        private String title;
        @JsonProperty("begin_time")
        private String beginTime;
        @JsonProperty("end_time")
        private String endTime;
        /**
         * endAnswerTime is a String here but an int in ExamDetail and ExamCenterInfo, so numeric
         * use needs parsing: for example, Integer.parseInt("30") gives 30.
         */
        @JsonProperty("end_answer_time")
        private String endAnswerTime;
        /**
         * duration is a long here, while ExamDetail and ExamCenterInfo hold it as an int.
         */
        @JsonProperty("duration")
        private long duration;
        @JsonProperty("total_score")
        private float totalScore;
        @JsonProperty("passing_score")
        private int passingScore;
        @JsonProperty("exam_chance")
        private int examChance;
        @JsonProperty("enabled")
        private boolean enabled;
        @JsonProperty("examinee_count")
        private int examineeCount;
        /**
         * status is a String here, so compare it with equals rather than ==, and convert it before
         * matching against the int status of ExamDetail.
         */
        @JsonProperty("status")
        private String status;
        @JsonProperty("room_included")
        private boolean roomIncluded;
        @JsonProperty("offline_exam")
        private boolean offlineExam;
        @JsonProperty("offline_exam_type")
        private int offlineExamType;
        @JsonProperty("room_count")
        private int roomCount;
        @JsonProperty("cyclic_strategy")
        private int cyclicStrategy;

        @JsonProperty("type")
        private String type;
        @JsonProperty("sub_type")
        private int subType;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("paper_location")
        private int paperLocation;

        /**
         * numberLimitType and limitNumber are separate ints, and nothing here links them or checks
         * one against the other.
         */
        @JsonProperty("number_limit_type")
        private int numberLimitType;

        @JsonProperty("limit_number")
        private int limitNumber;

        @JsonProperty("cover_url")
        private String coverUrl;

        /**
         * Jackson creates each list element through this no-argument constructor.
         */
        public Exam() {
            // never runs; keeps a reference to Hack for the hotfix framework
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String id) {
            this.examId = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getEndAnswerTime() {
            return endAnswerTime;
        }

        public void setEndAnswerTime(String endAnswerTime) {
            this.endAnswerTime = endAnswerTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }

        public int getPassingScore() {
            return passingScore;
        }

        public void setPassingScore(int passingScore) {
            this.passingScore = passingScore;
        }

        public int getExamChance() {
            return examChance;
        }

        public void setExamChance(int examChance) {
            this.examChance = examChance;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getExamineeCount() {
            return examineeCount;
        }

        public void setExamineeCount(int examineeCount) {
            this.examineeCount = examineeCount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isRoomIncluded() {
            return roomIncluded;
        }

        public void setRoomIncluded(boolean roomIncluded) {
            this.roomIncluded = roomIncluded;
        }

        public boolean isOfflineExam() {
            return offlineExam;
        }

        public void setOfflineExam(boolean offlineExam) {
            this.offlineExam = offlineExam;
        }

        public int getOfflineExamType() {
            return offlineExamType;
        }

        public void setOfflineExamType(int offlineExamType) {
            this.offlineExamType = offlineExamType;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getCyclicStrategy() {
            return cyclicStrategy;
        }

        public void setCyclicStrategy(int cyclicStrategy) {
            this.cyclicStrategy = cyclicStrategy;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPaperLocation() {
            return paperLocation;
        }

        public void setPaperLocation(int paperLocation) {
            this.paperLocation = paperLocation;
        }

        public int getNumberLimitType() {
            return numberLimitType;
        }

        public void setNumberLimitType(int numberLimitType) {
            this.numberLimitType = numberLimitType;
        }

        public int getLimitNumber() {
            return limitNumber;
        }

        public void setLimitNumber(int limitNumber) {
            this.limitNumber = limitNumber;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /**
         * Returns this so calls can be chained, for example exam.setCoverUrl(url).getCoverUrl();
         * it is the only setter in this file that does so.
         */
        public Exam setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }
    }
}
