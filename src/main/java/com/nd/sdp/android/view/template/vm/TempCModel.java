/*
 * Holds the values for a list item: title, cover, status, score, a user count and an end time each
 * paired with an icon, and three command strings for click, continue and long click. A Builder
 * collects them through chained setters, and create() passes them to the constructor in its
 * parameter order. The model itself has getters only. No value is checked or derived, and Builder
 * fields left unset arrive as null or 0.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

public class TempCModel implements TempViewModel {
    /**
     * create() passes arguments in exactly this order, with title before cover here. Keep the two
     * in step when adding a value, since swapping the three trailing String commands or the two
     * int icons would still compile.
     */
    public TempCModel(CharSequence title,
                       String cover,
                       CharSequence status,
                       CharSequence score,
                       CharSequence userCount,
                       int userCountIcon,
                       CharSequence endTime,
                       int endTimeIcon,
                       String itemClickCmd,
                       String continueClickCmd,
                       String itemLongClickCmd) {
        mTitle = title;
        mCover = cover;
        mStatus = status;
        mScore = score;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mEndTime = endTime;
        mEndTimeIcon = endTimeIcon;
        mItemClickCmd = itemClickCmd;
        mContinueClickCmd = continueClickCmd;
        mItemLongClickCmd = itemLongClickCmd;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly.
     */
    CharSequence mTitle;
    String       mCover;
    CharSequence mStatus;
    CharSequence mScore;
    CharSequence mUserCount;
    int          mUserCountIcon;
    CharSequence mEndTime;
    int          mEndTimeIcon;
    String       mItemClickCmd;
    String       mContinueClickCmd;
    String       mItemLongClickCmd;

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
     * The score is kept as a CharSequence, so no numeric formatting or range is applied here.
     */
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

    /**
     * Null when the Builder never set it. The same holds for the click and long-click commands.
     */
    public String getContinueClickCmd() {
        return mContinueClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    /**
     * Each setter overwrites its field and returns this, so calls chain and the last value wins.
     * create() can be called more than once and gives a new model each time.
     */
    public static class Builder {
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;
        private String mContinueClickCmd;
        private String mItemLongClickCmd;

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

        public Builder setContinueClickCmd(String continueClickCmd) {
            mContinueClickCmd = continueClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mItemLongClickCmd = itemLongClickCmd;
            return this;
        }

        public TempCModel create() {
            return new TempCModel(mTitle,
                    mCover,
                    mStatus,
                    mScore,
                    mUserCount,
                    mUserCountIcon,
                    mEndTime,
                    mEndTimeIcon,
                    mItemClickCmd,
                    mContinueClickCmd,
                    mItemLongClickCmd
            );
        }
    }
}
