/*
 * Holds a tag id and a sort type as a serializable value whose fields can only be set through the
 * nested Builder. Callers chain setTagId and setSortType, then call build, which creates a new
 * instance and copies the builder's current fields into it.
 */
package com.nd.hy.android.e.exam.center.main.config;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 条件配置
 */
public class ConditionConfig implements Serializable{
    public ConditionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String mTagId;
    private int mSortType;

    public String getTagId() {
        return mTagId;
    }

    public int getSortType() {
        return mSortType;
    }



    public static class Builder {
        private String mTagId;
        private int mSortType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A nested class may write the outer class's private fields directly. Fields never set on
         * the builder stay null and 0.
         */
        private void apply(ConditionConfig config) {
            config.mTagId = this.mTagId;
            config.mSortType = this.mSortType;
        }

        public Builder setTagId(String tagId) {
            mTagId= tagId;
            return this;
        }

        public Builder setSortType(int sortType) {
            mSortType= sortType;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several configs, and later
         * setter calls do not change configs already built.
         */
        public  ConditionConfig build() {
            ConditionConfig conditionConfig = new ConditionConfig();
            apply(conditionConfig);
            return conditionConfig;
        }
    }
}
