/*
 * Holds the values for a simpler list item: cover, experience flag, title, description, a user
 * count and an hour text each paired with an icon, and one click command. A Builder gathers them
 * with chained setters, and create() passes them to the constructor in its parameter order. The
 * model has getters only, so its values cannot change through its public methods after
 * construction. Fields left unset in the Builder reach the model as null, 0 or false.
 */
package com.nd.sdp.android.view.template.vm;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

public class TempBModel implements TempViewModel {
    /**
     * create() must pass arguments in exactly this order. userCountIcon and hourIcon are both int
     * and sit among CharSequence arguments, so swapping them would compile and show the wrong
     * icons.
     */
    public TempBModel(String cover,
                       boolean experience,
                       CharSequence title,
                       CharSequence description,
                       CharSequence userCount,
                       int userCountIcon,
                       CharSequence hour,
                       int hourIcon,
                       String itemClickCmd) {
        mCover = cover;
        mExperience = experience;
        mTitle = title;
        mDescription = description;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mHour = hour;
        mHourIcon = hourIcon;
        mItemClickCmd = itemClickCmd;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These fields are package-private, so code in this package can read or write them without the
     * getters.
     */
    String mCover;
    boolean mExperience;
    CharSequence mTitle;
    CharSequence      mDescription;
    CharSequence      mUserCount;
    int         mUserCountIcon;
    CharSequence mHour;
    int         mHourIcon;
    String      mItemClickCmd;

    public String getCover() {
        return mCover;
    }

    public boolean isExperience() {
        return mExperience;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    /**
     * Zero when setUserCountIcon was never called on the Builder.
     */
    public int getUserCountIcon() {
        return mUserCountIcon;
    }

    public CharSequence getHour() {
        return mHour;
    }

    public int getHourIcon() {
        return mHourIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    /**
     * Each setter overwrites its field and returns this for chaining, so the last value set wins.
     * create() may be called repeatedly, each time giving a new model with the current values.
     */
    public static class Builder {
        private String mCover;
        private boolean mExperience;
        private CharSequence mTitle;
        private CharSequence      mDescription;
        private CharSequence      mUserCount;
        private int         mUserCountIcon;
        private CharSequence mHour;
        private int         mHourIcon;
        private String      mItemClickCmd;

        public Builder() {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setExperience(boolean experience) {
            mExperience = experience;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setUserCountIcon(@DrawableRes int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }

        public Builder setHour(CharSequence hour) {
            mHour = hour;
            return this;
        }

        public Builder setHourIcon(@DrawableRes int hourIcon) {
            mHourIcon = hourIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public TempBModel create() {
            return new TempBModel(mCover,
                    mExperience,
                    mTitle,
                    mDescription,
                    mUserCount,
                    mUserCountIcon,
                    mHour,
                    mHourIcon,
                    mItemClickCmd);
        }
    }
}
