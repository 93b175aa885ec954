/*
 * Holds the session id as a Serializable value so it can travel in an intent Bundle and as a
 * fragment argument. The id can only be set through Builder: setters collect it, and build copies
 * it into a new instance.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 功能说明：VP 判题作业答题解析-容器配置
 */
public class ExCourseReferContainerConfig implements Serializable {
    private String mSessionId;

    public ExCourseReferContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {
        private String mSessionId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void applyConfig(ExCourseReferContainerConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * Each call makes a new instance, so later setSessionId calls do not change configs
         * already built; if setSessionId is never called, the built config has a null session id.
         */
        public ExCourseReferContainerConfig build() {
            ExCourseReferContainerConfig videoConfig = new ExCourseReferContainerConfig();
            applyConfig(videoConfig);
            return videoConfig;
        }
    }
}
