/*
 * Per-user record for a course, holding the user's id, profile, access, progress, rank and a
 * total, decoded by Jackson from snake_case keys and built on DBFlow's BaseModel. The three nested
 * types are kept as whole objects. Each has a DBFlow TypeConverter whose two methods hand the
 * object to ConvertUtils and back. getDBValue runs when the value goes into storage and
 * getModelValue when it comes out, and the class literal passed to getModelValue tells
 * ConvertUtils which type to rebuild.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUserItem extends BaseModel implements Serializable {

    @JsonProperty("course_id")
    String courseId;
    /**
     * A long here, while CourseResProgress and CourseVideoProgress keep user_id as a String; a
     * missing key leaves 0.
     */
    @JsonProperty("user_id")
    long userId;
    @JsonProperty("user_info")
    UserInfoEntity userInfo;
    @JsonProperty("access")
    AccessEntity access;
    @JsonProperty("progress")
    ProgressEntity progress;
    /**
     * Primitive int: an absent rank reads as 0, so 0 cannot show that the server sent none.
     */
    @JsonProperty("rank")
    int rank;
    /**
     * Also primitive, so an absent total reads as 0, not null as in CourseQueryItem.
     */
    @JsonProperty("total")
    int total;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public AccessEntity getAccess() {
        return access;
    }

    public void setAccess(AccessEntity access) {
        this.access = access;
    }

    public ProgressEntity getProgress() {
        return progress;
    }

    public void setProgress(ProgressEntity progress) {
        this.progress = progress;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    /**
     * Declares no fields, so with ignoreUnknown Jackson skips every key under access and does not
     * fail; the converter still stores and restores the object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccessEntity implements Serializable {

        /**
         * Stores AccessEntity as JSON text in its column.
         */
        public static class AccessConverter extends TypeConverter<String, AccessEntity> {

            @Override
            public String getDBValue(AccessEntity model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public AccessEntity getModelValue(String data) {
                // The class argument is needed because the stored text alone does not say which
                // type to build.
                return ConvertUtils.getModelValue(data, AccessEntity.class);
            }
        }
    }

    /**
     * Like AccessEntity it declares no fields, so every key under progress is skipped on decode.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProgressEntity implements Serializable {

        /**
         * Stores ProgressEntity as JSON text in its column.
         */
        public static class ProgressConverter extends TypeConverter<String, ProgressEntity> {

            @Override
            public String getDBValue(ProgressEntity model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public ProgressEntity getModelValue(String data) {
                return ConvertUtils.getModelValue(data, ProgressEntity.class);
            }
        }
    }

    /**
     * Profile of the user: avatar_url, name and code, with getters only, so a decoded profile is
     * read-only to callers.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserInfoEntity implements Serializable {

        @JsonProperty("avatar_url")
        private String avatarUrl;
        @JsonProperty("name")
        private String name;
        @JsonProperty("code")
        private String code;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }


        /**
         * Stores UserInfoEntity as JSON text in its column.
         */
        public static class UserInfoConverter extends TypeConverter<String, UserInfoEntity> {

            @Override
            public String getDBValue(UserInfoEntity model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public UserInfoEntity getModelValue(String data) {
                // Same pattern as the other two converters; only the target class differs.
                return ConvertUtils.getModelValue(data, UserInfoEntity.class);
            }
        }
    }
}
