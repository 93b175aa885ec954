/*
 * Holds one course entry of a training, both as read from JSON, where each @JsonProperty key maps
 * to a field, and as a DBFlow row handled by TrainCourse_Adapter. Only ten fields reach the
 * database: the three ids, courseType, title, the two cover fields, summary, hour and finishHour.
 * The two counts, experienceType, progress, the selection flag and periodDisplayType live only in
 * memory and come back at their defaults after a reload. Two derived checks, isRequire and
 * isExperienceType, read the int codes so callers need not compare numbers.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainCourse extends BaseModel implements Serializable
{
    /**
     * Serves as the table's primary key, so the adapter's exists check and updates match rows on
     * this value.
     */
    @JsonProperty("id")
    private String trainCourseId;

    @JsonProperty("train_id")
    private String trainId;

    @JsonProperty("course_id")
    private String courseId;

    @JsonProperty("course_type")
    private int courseType;

    @JsonProperty("title")
    private String title;

    @JsonProperty("front_cover_object_id")
    private String frontCoverObjectId;

    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("hour")
    private double hour;

    @JsonProperty("finish_hour")
    private double finishHour;

    @JsonProperty("finish_resource_count")
    private int finishResourceCount;

    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    @JsonProperty("experience_type")
    private int experienceType;

    @JsonProperty("progress")
    private int progress;

    /**
     * Has no JSON key or column; it changes only through setSelected and is false on every new or
     * reloaded object.
     */
    private boolean isSelected;

    //是否显示总时长，不存入数据库
    @JsonProperty("period_display_type")
    private int periodDisplayType;

    /**
     * Sets no fields, so each starts at its Java default (null, 0, 0.0 or false); the adapter's
     * newInstance returns such an object for loadFromCursor to fill.
     */
    public TrainCourse()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setExperienceType(int experienceType)
    {
        this.experienceType = experienceType;
    }

    public int getExperienceType()
    {
        return experienceType;
    }

    /**
     * True only for code 1; any other value, including the default 0, gives false.
     */
    public boolean isExperienceType()
    {
        return experienceType == 1;
    }

    public String getTrainCourseId()
    {
        return trainCourseId;
    }

    public void setTrainCourseId(String trainCourseId)
    {
        this.trainCourseId = trainCourseId;
    }

    public String getTrainId()
    {
        return trainId;
    }

    public void setTrainId(String trainId)
    {
        this.trainId = trainId;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public int getCourseType()
    {
        return courseType;
    }

    public void setCourseType(int courseType)
    {
        this.courseType = courseType;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getFrontCoverObjectId()
    {
        return frontCoverObjectId;
    }

    public void setFrontCoverObjectId(String frontCoverObjectId)
    {
        this.frontCoverObjectId = frontCoverObjectId;
    }

    public String getFrontCoverUrl()
    {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl)
    {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public double getHour()
    {
        return hour;
    }

    public void setHour(double hour)
    {
        this.hour = hour;
    }

    public double getFinishHour()
    {
        return finishHour;
    }

    public void setFinishHour(double finishHour)
    {
        this.finishHour = finishHour;
    }

    /**
     * True only for code 0, which is also the value loadFromCursor assigns when the courseType
     * column is absent or NULL, so such rows read back as required.
     */
    public boolean isRequire()
    {
        return courseType == 0;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public int getFinishResourceCount()
    {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount)
    {
        this.finishResourceCount = finishResourceCount;
    }

    public int getResourceTotalCount()
    {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount)
    {
        this.resourceTotalCount = resourceTotalCount;
    }

    public int getPeriodDisplayType()
    {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType)
    {
        this.periodDisplayType = periodDisplayType;
    }
}
