/*
 * Serializable holder of the four string identifiers that the brush screen needs (session, course,
 * tag type and tag value), so it can travel in a Bundle from launch to the activity and the
 * fragment. The config has no setters, so Builder is the only way its fields get values.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import java.io.Serializable;

public class ExCourseBrushContainerConfig implements Serializable {

    private String mSessionId;

    private String mCourseId;

    private String mTagType;

    private String mTagValue;

    public String getSessionId() {
        return mSessionId;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    public static class Builder {

        private String mSessionId;

        private String mCourseId;

        private String mTagType;

        private String mTagValue;

        /**
         * Copies every builder field into the new config. Any value never set stays null.
         */
        private void applyConfig(ExCourseBrushContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mCourseId = mCourseId;
            config.mTagType = mTagType;
            config.mTagValue = mTagValue;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setCourseId(String courseId) {
            mCourseId = courseId;
            return this;
        }

        public Builder setTagType(String tagType) {
            mTagType = tagType;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            mTagValue = tagValue;
            return this;
        }

        /**
         * Each call creates a new config, so changing the builder after build leaves earlier
         * configs as they were.
         */
        public ExCourseBrushContainerConfig build() {
            ExCourseBrushContainerConfig config = new ExCourseBrushContainerConfig();
            applyConfig(config);
            return config;
        }
    }

}
