/*
 * Describes a teacher where only the subject name comes from JSON. The teacher name, subject id
 * and uid are @JsonIgnore, so they stay null or 0 until their setters are called.
 * TeacherInfoListEntity carries lists of these.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 教师信息
 */
public class TeacherInfoEntity {

    @JsonProperty("subject_name")
    private String mSubject;//科目名称

    @JsonIgnore
    private String mTeacherName;//教师名称

    @JsonIgnore
    private long mSubjectId;

    public TeacherInfoEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * uid is declared after its accessors, which has no effect on behaviour. Like the other
     * ignored fields, it is 0 after deserialization.
     */
    @JsonIgnore
    private long uid;

    public String getmSubject() {
        return mSubject;
    }

    public void setmSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getmTeacherName() {
        return mTeacherName;
    }

    public void setmTeacherName(String mTeacherName) {
        this.mTeacherName = mTeacherName;
    }

    public long getmSubjectId() {
        return mSubjectId;
    }

    public void setmSubjectId(long mSubjectId) {
        this.mSubjectId = mSubjectId;
    }
}
