/*
 * Models one course entry of a specialty plan. Jackson fills it from JSON through its
 * @JsonProperty keys, and callers read it back through plain getter and setter pairs. Two nested
 * DBFlow TypeConverters let a single Extra value, or a whole list of these entries, live in one
 * String database column. Both converters hand the work in either direction to ConvertUtils. Extra
 * wraps the nested "extra" JSON object, which here carries only a period value. The outer class
 * and Extra are Serializable, so an instance with its Extra can also travel as a serialized
 * object.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson writes straight into the annotated private fields, so a key missing from the payload
 * leaves the Java default: null for strings and extra, and 0 or 0.0 for numbers.
 */
public class SpecialtyPlanCourseDetailVo implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("unit_course_id")
    private String unitCourseId;
    @JsonProperty("score")
    private double score;
    /**
     * Kept as the raw int from is_required rather than a boolean; the class does not interpret its
     * values.
     */
    @JsonProperty("is_required")
    private int isRequired;
    @JsonProperty("node_id")
    private String nodeId;
    @JsonProperty("specialty_plan_id")
    private String specialtyPlanId;
    @JsonProperty("term_id")
    private String termId;
    @JsonProperty("sort_num")
    private int sortNum;
    @JsonProperty("status")
    private int status;
    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("user_suit")
    private String userSuit;
    @JsonProperty("front_cover_object_id")
    private String frontCoverObjectId;
    @JsonProperty("front_cover_url")
    private String frontCoverUrl ;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    /**
     * Read as a double, so fractional durations survive. It is independent of extra.period, and
     * nothing here keeps the two in step.
     */
    @JsonProperty("total_period")
    private double totalPeriod;
    @JsonProperty("video_count")
    private int videoCount;

    @JsonProperty("document_count")
    private int documentCount;

    @JsonProperty("exercise_count")
    private int exerciseCount;

    /**
     * A separate key from front_cover_url; the two cover fields are filled independently and
     * neither falls back to the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("user_count")
    private int userCount;

    /**
     * Null whenever the payload has no extra object, so callers of getExtra must check before
     * reading the period.
     */
    @JsonProperty("extra")
    private Extra extra;

    public static final String PLAN_EXAM = "plan_exam";

    public static final String BUSINESS_COURSE = "business_course";

    /**
     * unit_id, unit_type, title and description form a second group of keys beside the course
     * fields above; whichever keys the payload carries are filled and the rest stay null.
     */
    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    /**
     * Boolean.FALSE unboxes to false, so the print never executes; the branch only holds a
     * reference to Hack. The same guard recurs in every constructor below.
     */
    public SpecialtyPlanCourseDetailVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String business_course_id) {
        this.businessCourseId = business_course_id;
    }

    public String getUnitCourseId() {
        return unitCourseId;
    }

    public void setUnitCourseId(String unit_course_id) {
        this.unitCourseId = unit_course_id;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int is_required) {
        this.isRequired = is_required;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String node_id) {
        this.nodeId = node_id;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialty_plan_id) {
        this.specialtyPlanId = specialty_plan_id;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String term_id) {
        this.termId = term_id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sort_num) {
        this.sortNum = sort_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public void setUserSuit(String user_suit) {
        this.userSuit = user_suit;
    }

    public String getFrontCoverObjectId() {
        return frontCoverObjectId;
    }

    public void setFrontCoverObjectId(String front_cover_object_id) {
        this.frontCoverObjectId = front_cover_object_id;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String front_cover_url) {
        this.frontCoverUrl = front_cover_url;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public void setAvailableAccessCount(int available_access_count) {
        this.availableAccessCount = available_access_count;
    }

    public double getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(double total_period) {
        this.totalPeriod = total_period;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int video_count) {
        this.videoCount = video_count;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int document_count) {
        this.documentCount = document_count;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exercise_count) {
        this.exerciseCount = exercise_count;
    }

    /**
     * Lets DBFlow keep an Extra in a String column: getDBValue runs on write and getModelValue on
     * read. Both directions go through ConvertUtils, so the stored form is whatever that helper
     * produces.
     */
    public static class ExtraConverter extends TypeConverter<String, Extra> {

        public ExtraConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(Extra model) {
            return ConvertUtils.<Extra>getDBValue(model);
        }

        @Override
        public Extra getModelValue(String data) {
            // Extra.class is passed because generic type arguments are erased at runtime, leaving
            // ConvertUtils no other way to know what to build.
            return ConvertUtils.<Extra>getModelValue(data,Extra.class);
        }
    }

    /**
     * Must stay Serializable: the outer class holds it in a non-transient field, and Java
     * serialization of the outer object would throw NotSerializableException if it were not.
     */
    public static class Extra implements Serializable {

        @JsonProperty("period")
        private double period;

        public Extra() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public double getPeriod() {
            return period;
        }

        public void setPeriod(double period) {
            this.period = period;
        }
    }

    /**
     * Stores a whole list of course entries in one String column, and the list is written and read
     * back as a unit.
     */
    public static class ListConverter extends TypeConverter<String, List<SpecialtyPlanCourseDetailVo>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<SpecialtyPlanCourseDetailVo> model) {
            return ConvertUtils.<List<SpecialtyPlanCourseDetailVo>>getDBValue(model);
        }

        @Override
        public List<SpecialtyPlanCourseDetailVo> getModelValue(String data) {
            // Reading uses the list-specific helper with the element class rather than
            // getModelValue, since an erased List type alone cannot say what its elements are.
            return ConvertUtils
                    .<SpecialtyPlanCourseDetailVo>getModelListValue(data, SpecialtyPlanCourseDetailVo.class);
        }
    }
}
