/*
 * Serializable value object that carries the session id for the analysis container. It is filled
 * only through Builder, since the class has no setter. Each build copies the builder's field into
 * a new config, so later builder changes do not affect configs already built.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 试卷容器 Config
 */
public class ExCourseAnalyseContainerConfig implements Serializable {

    private String mSessionId;

    public ExCourseAnalyseContainerConfig() {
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

        /**
         * The outer class's private field is reachable here because Builder is nested inside it.
         */
        private void applyConfig(ExCourseAnalyseContainerConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public ExCourseAnalyseContainerConfig build() {
            ExCourseAnalyseContainerConfig containerConfig = new ExCourseAnalyseContainerConfig();
            applyConfig(containerConfig);
            return containerConfig;
        }
    }

}
