/*
 * Holds one user's enrollment record as read from JSON: audit and update metadata, project and
 * unit ids, a comment, a status code and a nested enrollment form. Jackson fills the private
 * fields through their @JsonProperty names, as none has a setter. Nested objects are built as the
 * static inner types, which Jackson can create without an outer instance.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户报名信息类
 */
public class UserEnroll {

    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("audit_time")
    private String auditTime;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * Null when the JSON has no user_enroll_form object, so check it before reading form fields.
     */
    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;
    /**
     * User ids such as updateUser, createUser and auditUserId are longs that read as 0 when
     * absent, while id and unitId are strings.
     */
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("audit_user_id")
    private long auditUserId;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("id")
    private String id;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("unit_id")
    private String unitId;

    public UserEnroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getAuditUserId() {
        return auditUserId;
    }

    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public long getUserId() {
        return userId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Declared after the getters but mapped the same way; status reads as 0 when the key is
     * missing.
     */
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    /**
     * Carries the form data of an enrollment: its own id, a userEnrollId string, audit fields and
     * a nested Settings object.
     */
    public static class UserEnrollForm {

        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("create_user")
        private long createUser;
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("user_enroll_id")
        private String userEnrollId;
        @JsonProperty("settings")
        private Settings settings;
        @JsonProperty("id")
        private String id;
        @JsonProperty("unit_id")
        private String unitId;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("update_user")
        private long updateUser;

        public UserEnrollForm() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Settings getSettings() {
            return settings;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUpdateUser() {
            return updateUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getUserId() {
            return userId;
        }

        public String getId() {
            return id;
        }

        public long getCreateUser() {
            return createUser;
        }

        public String getUserEnrollId() {
            return userEnrollId;
        }

        public String getUnitId() {
            return unitId;
        }
    }

    /**
     * Has no fields, so a settings object parsed into it exposes none of its values.
     */
    public static class Settings {
        public Settings() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
