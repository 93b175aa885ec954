/*
 * Serializable settings for the answering title bar, built through Builder: a session id and
 * whether the answer card is enabled. Builder defaults the answer card to enabled, while the
 * public no-argument constructor leaves it false and the session id null.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * 答题标题配置信息
 */
public class ResponseTitleBarConfig implements Serializable {

    private String mSessionId;
    private boolean mAnswerCardEnable;

    public ResponseTitleBarConfig() {
    }

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isAnswerCardEnable() {
        return mAnswerCardEnable;
    }

    public static class Builder {
        private String mSessionId;
        private boolean mAnswerCardEnable = true;

        public Builder() {
        }

        /**
         * Copies the builder's values into the config; build calls it on a fresh instance, so each
         * build returns a separate object.
         */
        private void applyConfig(ResponseTitleBarConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
            expCoreConfig.mAnswerCardEnable = mAnswerCardEnable;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setAnswerCardEnable(boolean answerCardEnable) {
            this.mAnswerCardEnable = answerCardEnable;
            return this;
        }

        public ResponseTitleBarConfig build() {
            ResponseTitleBarConfig config = new ResponseTitleBarConfig();
            applyConfig(config);
            return config;
        }
    }

}
