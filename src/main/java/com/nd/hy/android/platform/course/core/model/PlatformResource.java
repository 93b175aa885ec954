/*
 * Serializable description of one study item in a course: its type and status enums, identifiers,
 * titles, size, duration, owning catalog id and a long location, plus a parent title, an index and
 * an int original type. All fields are plain properties with paired getters and setters and no
 * validation, so any value, including a null enum, is stored as given. The extra-data map is
 * excluded from Jackson and starts empty.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PlatformResource implements Serializable {

    private ResourceType   mType;
    private String          mUuid;
    private String          mResourceId;
    private String          mTitle;
    private String          mSubTitle;
    private ResourceStatus mStatus;
    private long            mFileSize;
    private long            mDuration;
    private String          mCatalogId;
    /**
     * Stored as given; PlatformResourceWithLocation carries its own location field rather than
     * reading this one.
     */
    private long mLocation;

    private String          mParentTitle;
    private int             mIndex;
    /**
     * A raw int kept beside mType; no code in this class maps it to or from a ResourceType.
     */
    private int mOriginalType;

    //附加数据
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public PlatformResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public ResourceType getType() {
        return mType;
    }

    /**
     * Accepts null; getType then returns null, and a switch on that null value throws
     * NullPointerException, so callers must check first.
     */
    public void setType( ResourceType type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public ResourceStatus getStatus() {
        return mStatus;
    }

    /**
     * As with setType, null is stored, and a later switch on getStatus would throw
     * NullPointerException.
     */
    public void setStatus( ResourceStatus status) {
        mStatus = status;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public void setParentTitle(String parentTitle) {
        mParentTitle = parentTitle;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public void setOriginalType(int originalType) {
        mOriginalType = originalType;
    }

    public long getLocation() {
        return mLocation;
    }

    public void setLocation(long location) {
        mLocation = location;
    }
}
