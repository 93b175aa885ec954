/*
 * Holds the session id and course id that are passed to the response screen through intent extras
 * and fragment arguments, which is why it is Serializable. The fields have no setters, so values
 * come only from Builder, which writes them directly. Nothing is validated, and an id that was
 * never set stays null.
 */
package com.nd.ele.android.exp.excos.vp.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExCourseResponseContainerConfig implements Serializable{

    private String mSessionId;
    private String mCourseId;

    public ExCourseResponseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public static class Builder {

        private String mSessionId;
        private String mCourseId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The nested Builder can assign the outer class's private fields, which keeps the built
         * config read-only to other code.
         */
        private void applyConfig(ExCourseResponseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mCourseId = mCourseId;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setCourseId(String courseId) {
            mCourseId = courseId;
            return this;
        }

        /**
         * Each call returns a new config, so setter calls after build do not change configs
         * already returned.
         */
        public ExCourseResponseContainerConfig build() {
            ExCourseResponseContainerConfig config = new ExCourseResponseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
