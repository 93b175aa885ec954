/*
 * Describes one class with its id, class name and grade name from JSON. It also holds an isMaster
 * flag that Jackson ignores and that stays false until setIsMaster is called. It implements
 * Serializable, and its fields are only a long, two Strings and a boolean.
 */
package com.nd.sdp.appraise.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ClassInfo implements Serializable {
    //班级id
    @JsonProperty("class_id")
    private long mClassId;

    //班级名称
    @JsonProperty("class_name")
    private String mClassName;

    //年级名称
    @JsonProperty("grade_name")
    private String mGradeName;

    //是否为当前教师班级的班主任
    @JsonIgnore
    private boolean isMaster;

    public ClassInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getmClassId() {
        return mClassId;
    }

    public void setmClassId(long mClassId) {
        this.mClassId = mClassId;
    }

    public String getmClassName() {
        return mClassName;
    }

    public void setmClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    /**
     * Returns an empty string in place of null or empty, so callers can display the grade name
     * without a null check. For example, a missing grade_name gives "".
     */
    public String getmGradeName() {
        return TextUtils.isEmpty(mGradeName) ? "" : mGradeName;
    }

    public void setmGradeName(String mGradeName) {
        this.mGradeName = mGradeName;
    }

    /**
     * isMaster has no JSON mapping, so a freshly deserialized instance reports false until
     * setIsMaster is called.
     */
    public boolean isMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }
}
