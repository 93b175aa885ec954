/*
 * A Serializable value that carries the exam id, sub type, place and attachment names to the
 * prepare screen, which lets it travel in a Bundle. Its fields have no setters and are only filled
 * by Builder.build. build creates a new instance and copies the builder's current values into it.
 * Values that are never set stay null, and the sub type stays 0.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PeriodPrepareConfig implements Serializable {
    private String mPeriodExamId;
    private int mSubType;
    private String mPlace;
    private String mAttachmentNames;

    public PeriodPrepareConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPeriodExamId() {
        return this.mPeriodExamId;
    }

    public int getSubType() {
        return this.mSubType;
    }

    public String getPlace() {
        return this.mPlace;
    }

    public String getAttachmentNames() {
        return this.mAttachmentNames;
    }

    /**
     * Each setter returns the builder for chaining. build can be called more than once; each call
     * returns a separate config with the values held at that moment.
     */
    public static class Builder {
        private String mPeriodExamId;
        private int mSubType;
        private String mPlace;
        private String mAttachmentNames;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Writes the outer class's private fields directly, which is allowed because Builder is
         * nested in it.
         */
        private void apply(PeriodPrepareConfig periodPrepareConfig) {
            periodPrepareConfig.mPeriodExamId = this.mPeriodExamId;
            periodPrepareConfig.mPlace = this.mPlace;
            periodPrepareConfig.mAttachmentNames = this.mAttachmentNames;
            periodPrepareConfig.mSubType = this.mSubType;
        }

        public PeriodPrepareConfig.Builder setPeriodExamId(String periodExamId) {
            this.mPeriodExamId = periodExamId;
            return this;
        }

        public PeriodPrepareConfig.Builder setSubType(int subType) {
            this.mSubType = subType;
            return this;
        }

        public Builder setPlace(String place) {
            this.mPlace = place;
            return this;
        }

        public Builder setAttachmentNames(String attachmentNames) {
            this.mAttachmentNames = attachmentNames;
            return this;
        }

        public PeriodPrepareConfig build() {
            PeriodPrepareConfig periodPrepareConfig = new PeriodPrepareConfig();
            this.apply(periodPrepareConfig);
            return periodPrepareConfig;
        }
    }
}
