/*
 * Carries one exam entry's settings and counters as read from JSON. Jackson binds every field
 * through its @JsonProperty key, so a Java name such as coverUrl maps to cover_url. The accessors
 * only read or replace the field, with no checks or conversion. Times stay as the raw strings from
 * the payload and numeric codes stay as plain ints, so any parsing or interpretation happens in
 * callers.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Unlike the other models in this package, this class does not implement Serializable. Passing an
 * instance to Java serialization, directly or inside a Serializable holder, throws
 * NotSerializableException.
 */
public class ExamCenterInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("sub_type")
    private int subType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cyclic_strategy")
    private int cyclicStrategy;
    /**
     * Primitive fields such as enabled, duration or examChance keep their Java defaults (false or
     * 0) when their key is absent. A missing value therefore cannot be told apart from an explicit
     * false or 0.
     */
    @JsonProperty("enabled")
    private boolean enabled;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("number_limit_type")
    private int numberLimitType;
    /**
     * totalScore is a boxed Double, unlike the primitive numeric fields, so it stays null when
     * total_score is missing. getTotalScore can then return null, and unboxing that into a double
     * throws NullPointerException.
     */
    @JsonProperty("total_score")
    private Double totalScore;
    /**
     * passing_score is an int while total_score is a Double, so only whole-number passing scores
     * fit: a total of 100.0 with a passing score of 60 can be stored, but a passing score of 59.5
     * cannot.
     */
    @JsonProperty("passing_score")
    private int passingScore;
    /**
     * The accessors for isPeriodic and isTop follow the is/set bean pattern
     * (isPeriodic/setPeriodic, isTop/setTop), while the JSON keys come from the annotations.
     */
    @JsonProperty("is_periodic")
    private boolean isPeriodic;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("sort_number")
    private int sortNumber;
    /**
     * getExamTags returns this same list reference and setExamTags stores the caller's list
     * without copying, so changes made through either side show up in this object. The list is
     * null when exam_tags is missing.
     */
    @JsonProperty("exam_tags")
    private List<String> examTags;

    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * begin_time, end_time and create_time are kept as unparsed strings, so a caller must parse
     * them before it can order or compare them as times.
     */
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("exam_chance")
    private int examChance;
    @JsonProperty("limit_number")
    private int limitNumber;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("examinee_count")
    private int examineeCount;
    @JsonProperty("room_count")
    private int roomCount;
    @JsonProperty("end_answer_time")
    private int endAnswerTime;
    @JsonProperty("is_top")
    private boolean isTop;
    @JsonProperty("offline_exam")
    private boolean offlineExam;
    @JsonProperty("offline_exam_type")
    private int offlineExamType;
    /**
     * affiliated_org_node is a long, the only 64-bit numeric field here, so node values above
     * Integer.MAX_VALUE (2147483647) still fit.
     */
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;
    @JsonProperty("room_included")
    private boolean roomIncluded;
    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("visible_config")
    private int visibleConfig;
    @JsonProperty("reward_template_id")
    private String rewardTemplateId;

    /**
     * Jackson instantiates the class through this no-argument constructor and then sets the
     * annotated fields from the JSON.
     */
    public ExamCenterInfo() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public List<String> getExamTags() {
        return examTags;
    }

    public void setExamTags(List<String> examTags) {
        this.examTags = examTags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCyclicStrategy() {
        return cyclicStrategy;
    }

    public void setCyclicStrategy(int cyclicStrategy) {
        this.cyclicStrategy = cyclicStrategy;
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public void setAffiliatedOrgNode(long affiliatedOrgNode) {
        this.affiliatedOrgNode = affiliatedOrgNode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getNumberLimitType() {
        return numberLimitType;
    }

    public void setNumberLimitType(int numberLimitType) {
        this.numberLimitType = numberLimitType;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public Double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Double totalScore) {
        this.totalScore = totalScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPeriodic() {
        return isPeriodic;
    }

    public void setPeriodic(boolean periodic) {
        isPeriodic = periodic;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getExamineeCount() {
        return examineeCount;
    }

    public void setExamineeCount(int examineeCount) {
        this.examineeCount = examineeCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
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

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getEndAnswerTime() {
        return endAnswerTime;
    }

    public void setEndAnswerTime(int endAnswerTime) {
        this.endAnswerTime = endAnswerTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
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

    public int getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public boolean isRoomIncluded() {
        return roomIncluded;
    }

    public void setRoomIncluded(boolean roomIncluded) {
        this.roomIncluded = roomIncluded;
    }

    /**
     * Returns null when reward_template_id was absent, since a String field has no other default.
     */
    public String getRewardTemplateId() {
        return rewardTemplateId;
    }

    public void setRewardTemplateId(String rewardTemplateId) {
        this.rewardTemplateId = rewardTemplateId;
    }

    /**
     * visible_config is kept as a raw int code, and nothing here restricts it to particular
     * values.
     */
    public int getVisibleConfig() {
        return visibleConfig;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }
}
