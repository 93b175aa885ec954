/*
 * Per-user study statistics that Jackson fills from snake_case JSON keys and that DBFlow persists
 * through a content provider. The four URI getters all return CONTENT_URI, so insert, update,
 * delete and query requests go to one provider path. StudyStat_Adapter maps the private fields
 * through their getters and setters, and it reads and writes the package-private `did` key
 * directly. Serializable allows the object to be passed in serialized form, for example in an
 * Android Intent extra.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

public class StudyStat extends BaseProviderModel<StudyStat> implements Serializable {
    public static final String NAME = "StudyStat";
    /**
     * Built once during class initialisation from CompulsoryBase.getAuthority() and NAME, so the
     * authority must be available before StudyStat is first loaded.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);
    long did;
    @JsonProperty("study_course")
    private int studyCourse;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("study_days")
    private int studyDays;
    @JsonProperty("total_study_minutes")
    private int totalStudyMinutes;
    @JsonProperty("user_id")
    private long userId;

    public StudyStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public int getStudyCourse() {
        return studyCourse;
    }

    public void setStudyCourse(int studyCourse) {
        this.studyCourse = studyCourse;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getTotalStudyMinutes() {
        return totalStudyMinutes;
    }

    public void setTotalStudyMinutes(int totalStudyMinutes) {
        this.totalStudyMinutes = totalStudyMinutes;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    /**
     * The same URI is returned for every operation, so the provider, not the URI, tells delete,
     * insert, update and query apart.
     */
    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
