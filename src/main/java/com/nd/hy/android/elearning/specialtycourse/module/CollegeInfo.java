/*
 * Jackson fills a college with its list of specialties from the server's JSON, and
 * GetCollegesInfoStore adds the user and the row key before it saves the list. Rows are read back
 * per user in sortNum order, so each signed-in user keeps a separate copy of the same college.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollegeInfo extends BaseModel implements Serializable {

    /**
     * Row key, set by GetCollegesInfoStore as userId + "_" + collegeNameId. For user "42" and
     * college "c7" it is "42_c7", so two users never share a row for one college.
     */
    @JsonProperty("did")
    String did;
    /**
     * Set by GetCollegesInfoStore to the signed-in user; bindListByTypeId reads only the rows
     * whose userId matches.
     */
    @JsonProperty("user_id")
    String userId;
    @JsonProperty("describe")
    private String describe;
    @JsonProperty("college_name_id")
    private String collegeNameId;
    @JsonProperty("college_name")
    private String collegeName;
    /**
     * Order of the colleges; bindListByTypeId sorts on this column in ascending order.
     */
    @JsonProperty("sort_num")
    private int sortNum;
    /**
     * Specialties listed under this college, in the order the server sent them; null when the key
     * is missing.
     */
    @JsonProperty("specialtys")
    private List<Specialty> specialtys;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCollegeNameId() {
        return collegeNameId;
    }

    public void setCollegeNameId(String collegeNameId) {
        this.collegeNameId = collegeNameId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public List<Specialty> getSpecialtys() {
        return specialtys;
    }

    public void setSpecialtys(List<Specialty> specialtys) {
        this.specialtys = specialtys;
    }


    /**
     * One specialty of a college, as the server describes it. It does not extend BaseModel, so it
     * has no table of its own here and lives only inside the college's specialtys list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Specialty implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("node_name")
        private String nodeName;
        @JsonProperty("cover_url")
        private String coverUrl;
        /**
         * Learner and course totals as sent; a missing key leaves them at 0.
         */
        @JsonProperty("student_count")
        private int studentCount;
        @JsonProperty("course_count")
        private int courseCount;
        /**
         * Start years as sent under start_year_list; null when the key is missing.
         */
        @JsonProperty("start_year_list")
        private List<Integer> startYearList;
        @JsonProperty("college_name")
        private String collegeName;
        /**
         * Matches the collegeNameId of the owning college.
         */
        @JsonProperty("college_name_id")
        private String collegeNameId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public List<Integer> getStartYearList() {
            return startYearList;
        }

        public void setStartYearList(List<Integer> startYearList) {
            this.startYearList = startYearList;
        }

        /**
         * Set from the college the specialty is listed under, for the list's section headers.
         */
        public String getCollegeName() {
            return collegeName;
        }

        public void setCollegeName(String collegeName) {
            this.collegeName = collegeName;
        }

        public String getCollegeNameId() {
            return collegeNameId;
        }

        public void setCollegeNameId(String collegeNameId) {
            this.collegeNameId = collegeNameId;
        }
    }
}
