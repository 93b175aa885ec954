/*
 * Serializable settings for the PK response container, so they can travel in Intent and Bundle
 * extras between the activity and its fragment. Instances expose getters only and are filled
 * through the nested Builder. Its build() creates a fresh config and copies every builder field
 * into it.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PK应战容器配置
 *
 */
public class PkContainerConfig implements Serializable {
    private String mPkId;
    private long mRivalId;
    /**
     * In the fragment this flag decides whether the ready-go dialog is shown and whether a submit
     * leads to the challenge result page or the answer result page.
     */
    private boolean mIsPkChallenge;
    /**
     * Forwarded to the answer result page only when the config is not a challenge.
     */
    private String mName;
    /**
     * Like the name, used only on the non-challenge result path.
     */
    private boolean mIsFirstAnswer;

    public PkContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkId() {
        return mPkId;
    }

    public long getRivalId() {
        return mRivalId;
    }

    public boolean isPkChallenge() {
        return mIsPkChallenge;
    }

    public String getName() {
        return mName;
    }

    public boolean isFirstAnswer() {
        return mIsFirstAnswer;
    }

    /**
     * Fields left unset keep Java defaults: null strings, rival id 0 and false flags.
     */
    public static class Builder {
        private String mPkId;
        private long mRivalId;
        private boolean mIsPkChallenge;
        private String mName;
        private boolean mIsFirstAnswer;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setPkId(String pkId) {
            mPkId = pkId;
            return this;
        }

        public Builder setRivalId(long rivalId) {
            mRivalId = rivalId;
            return this;
        }

        public Builder setPkChallenge(boolean pkChallenge) {
            mIsPkChallenge = pkChallenge;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setFirstAnswer(boolean firstAnswer) {
            mIsFirstAnswer = firstAnswer;
            return this;
        }

        /**
         * Copies field by field into the new instance. A config that is already built is not
         * changed by later setter calls on the same builder, and each build() returns a separate
         * object.
         */
        private void applyConfig(PkContainerConfig expCoreConfig) {
            expCoreConfig.mPkId = this.mPkId;
            expCoreConfig.mRivalId = this.mRivalId;
            expCoreConfig.mIsPkChallenge = this.mIsPkChallenge;
            expCoreConfig.mName = this.mName;
            expCoreConfig.mIsFirstAnswer = this.mIsFirstAnswer;
        }

        public PkContainerConfig build() {
            PkContainerConfig pkContainerConfig = new PkContainerConfig();
            applyConfig(pkContainerConfig);
            return pkContainerConfig;
        }
    }
}
