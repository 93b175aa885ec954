/*
 * Holds the values for a list item: title, cover, status, duration, score, user count and end time
 * with their icons, click and long-click commands, and a periodic-exam flag. A Builder collects
 * these through chained setters, and create() hands them to the constructor in its parameter
 * order. Compared with TempCModel, it adds duration and the periodic-exam flag and has no continue
 * command. After construction, only the periodic-exam flag can be changed through a public method.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 测验、考试使用的item
 */

public class TempDModel implements TempViewModel {
    /**
     * create() passes arguments in this exact order. Adding or reordering one means updating the
     * constructor, the Builder field and setter, and the create() call together.
     */
    public TempDModel(CharSequence title,
                       String cover,
                       CharSequence status,
                       CharSequence duration,
                       CharSequence score,
                       CharSequence userCount,
                       int userCountIcon,
                       CharSequence endTime,
                       int endTimeIcon,
                       String itemClickCmd,
                       String itemLongClickCmd,
                       boolean isPeriodicExam) {
        mTitle = title;
        mCover = cover;
        mStatus = status;
        mDuration = duration;
        mScore = score;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mEndTime = endTime;
        mEndTimeIcon = endTimeIcon;
        mItemClickCmd = itemClickCmd;
        mItemLongClickCmd = itemLongClickCmd;
        this.isPeriodicExam = isPeriodicExam;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These fields are package-private, so code in this package can bypass the accessors.
     */
    CharSequence mTitle;
    String       mCover;
    CharSequence mStatus;
    CharSequence mDuration;
    CharSequence mScore;
    CharSequence mUserCount;
    int          mUserCountIcon;
    CharSequence mEndTime;
    int          mEndTimeIcon;
    String       mItemClickCmd;
    String       mItemLongClickCmd;
    /**
     * Shares its name with the getter isPeriodicExam(). The constructor and Builder assign it
     * through this. because their parameter has the same name.
     */
    boolean isPeriodicExam;

    public CharSequence getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    /**
     * The duration is stored as the given CharSequence; nothing here parses or formats it.
     */
    public CharSequence getDuration() {
        return mDuration;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    public int getUserCountIcon() {
        return mUserCountIcon;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public int getEndTimeIcon() {
        return mEndTimeIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    public boolean isPeriodicExam() {
        return isPeriodicExam;
    }

    /**
     * This is the only setter on the model, so this flag can be flipped on an existing instance
     * while every other value stays as constructed.
     */
    public void setPeriodicExam(boolean periodicExam) {
        isPeriodicExam = periodicExam;
    }

    /**
     * Each setter overwrites its field and returns this for chaining. Fields left unset reach the
     * model as null, 0 or false, and create() can be called repeatedly for new models.
     */
    public static class Builder {
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mDuration;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;
        /**
         * This is the only Builder field without private, so code in this package may set it
         * directly.
         */
        String mItemLongClickCmd;
        private boolean isPeriodicExam;

        public Builder() {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        public Builder setDuration(CharSequence duration) {
            mDuration = duration;
            return this;
        }

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setUserCountIcon(int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder setEndTimeIcon(int endTimeIcon) {
            mEndTimeIcon = endTimeIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mItemLongClickCmd = itemLongClickCmd;
            return this;
        }

        /**
         * The setter name keeps the lower-case "is" prefix, so callers must use this exact
         * spelling.
         */
        public Builder setisPeriodicExam(boolean isPeriodicExam) {
            this.isPeriodicExam = isPeriodicExam;
            return this;
        }

        public TempDModel create() {
            return new TempDModel(mTitle,
                    mCover,
                    mStatus,
                    mDuration,
                    mScore,
                    mUserCount,
                    mUserCountIcon,
                    mEndTime,
                    mEndTimeIcon,
                    mItemClickCmd,
                    mItemLongClickCmd,
                    isPeriodicExam);
        }
    }
}
