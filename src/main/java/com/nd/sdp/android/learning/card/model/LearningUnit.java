/*
 * Holds one learning unit's display fields, raw extra strings, command strings and an attached
 * ILearningExtra, built either directly or through the nested Builder. An extra type such as
 * CourseUnitExtra reads the first extra string and is attached back with setExtraData.
 * getViewModel then hands the unit to that extra, which builds and caches the view model. Fields
 * are stored as given, and the lists are kept as the very objects passed in.
 */
package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class LearningUnit {
    /**
     * Shared with the template library's unknown view builder, so LearningExtra's unset marker and
     * that builder's type are the same number.
     */
    public static final int VIEW_TYPE_UNKNOWN = UnknownViewBuilder.VIEW_TYPE_UNKNOWN;
    /**
     * Status codes 0 to 3 kept in mStatus; a Builder that never calls setStatus yields 0,
     * STATUS_WAITING.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_LEARNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_PENDING_AUDIT = 3;

    public String getTopRightText() {
        return mTopRightText;
    }

    public boolean isTagBgInvisible() {
        return isTagBgInvisible;
    }

    public void setTagBgInvisible(boolean tagBgInvisible) {
        isTagBgInvisible = tagBgInvisible;
    }

    String mUnitId;
    String mUnitType;
    String mTitle;
    String mCover;
    String mDescription;
    String mBeginTime;
    String mEndTime;
    ArrayList<String> mExtra;
    ArrayList<String> mCmd;
    /**
     * Raw type: any ILearningExtra implementation can be attached, and the caller picks the
     * concrete type through getExtraData.
     */
    ILearningExtra mExtraData;
    int mStatus;
    String mHadPeriod;
    String mCustomType;
    int mProgress;
    String mTopRightText;
    boolean isTagBgInvisible;


    /**
     * Constructor
     *
     * @param unitId    unitId
     * @param unitType  unitType
     * @param title     title
     * @param cover     cover
     * @param beginTime beginTime
     * @param endTime   endTime
     * @param extra     extra
     * @param cmd       cmd
     * @param extraData extraData
     */
    @SuppressWarnings("UnnecessaryThis")
    public LearningUnit(String unitId, String unitType, String title, String cover,String description,
                        String beginTime, String endTime, ArrayList<String> extra,ILearningExtra extraData,ArrayList<String> cmd,
                        int status, String hadPeriod, String customType, int progress,String topRightText,boolean isTagBgInvisible) {
        // The parameter order puts extraData before cmd, and createLearningUnit follows that
        // order.
        this.mUnitId = unitId;
        this.mUnitType = unitType;
        this.mTitle = title;
        this.mCover = cover;
        this.mDescription = description;
        this.mBeginTime = beginTime;
        this.mEndTime = endTime;
        this.mExtra = extra;
        this.mExtraData = extraData;
        this.mCmd = cmd;
        this.mProgress = progress;
        this.mStatus = status;
        this.mHadPeriod = hadPeriod;
        this.mCustomType = customType;
        this.mTopRightText = topRightText;
        this.isTagBgInvisible = isTagBgInvisible;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUnitId() {
        return mUnitId;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getBeginTime() {
        return mBeginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public ArrayList<String> getExtra() {
        return mExtra;
    }

    @SuppressWarnings("unchecked")
    public <T extends ILearningExtra> T getExtraData() {
        // Unchecked cast: the caller's chosen T is not checked here, so a mismatch fails as
        // ClassCastException where the result is assigned.
        return (T) mExtraData;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getHadPeriod() {
        return mHadPeriod;
    }

    public ArrayList<String> getCmd() {
        return mCmd;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setExtraData(ILearningExtra extraData) {
        this.mExtraData = extraData;
    }

    public TempViewModel getViewModel(Context context) {
        // With no extra attached there is no view model; otherwise the extra gets this unit so it
        // can read cover, title and commands.
        ILearningExtra extra = getExtraData();
        if (extra == null) {
            return null;
        }
        return extra.getViewModel(context, this);
    }

    /**
     * Collects fields in any order and creates a unit with createLearningUnit; fields never set
     * stay null, zero or false.
     */
    public static class Builder<T extends ILearningExtra>{
        private String mUnitId;
        private String mUnitType;
        private String mTitle;
        private String mCover;
        private String mDescription;
        private String mBeginTime;
        private String mEndTime;
        private ArrayList<String> mExtra;
        private ArrayList<String> mCmd;
        String mHadPeriod;
        private T mExtraData;
        private int mProgress;
        int mStatus;
        String mTopRightText;
        boolean isTagBgInvisible;
        private String mCustomType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setTagBgInvisible(boolean tagBgInvisible) {
            isTagBgInvisible = tagBgInvisible;
            return this;
        }

        public Builder setTopRightText(String topRightText) {
            mTopRightText = topRightText;
            return this;
        }

        public Builder setUnitId(String unitId) {
            this.mUnitId = unitId;
            return this;
        }

        public Builder setUnitType(String unitType) {
            this.mUnitType = unitType;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            this.mCover = cover;
            return this;
        }

        public Builder setDescription(String description) {
            this.mDescription = description;
            return this;
        }

        public Builder setBeginTime(String beginTime) {
            this.mBeginTime = beginTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.mEndTime = endTime;
            return this;
        }

        /**
         * Creates the list on first use; after setExtra, further calls append to the caller's own
         * list.
         */
        public Builder addExtra(String extra) {
            if (mExtra == null) {
                mExtra = new ArrayList<>();
            }
            mExtra.add(extra);
            return this;
        }

        /**
         * Replaces the whole list, dropping anything added before with addExtra.
         */
        public Builder setExtra(ArrayList<String> extra) {
            this.mExtra = extra;
            return this;
        }

        public Builder addCmd(String cmd) {
            if (mCmd == null) {
                mCmd = new ArrayList<>();
            }
            mCmd.add(cmd);
            return this;
        }

        public Builder setCmd(ArrayList<String> cmd) {
            this.mCmd = cmd;
            return this;
        }

        /**
         * Typed by the Builder's T, though every setter returns raw Builder, so chaining loses T.
         */
        public Builder setExtraData(T extraData) {
            this.mExtraData = extraData;
            return this;
        }

        public  Builder setStatus(int status){
            this.mStatus = status;
            return this;
        }

        public Builder setHadPeriod(String hadPeriod) {
            this.mHadPeriod = hadPeriod;
            return this;
        }

        public Builder setCustomType(String customType) {
            this.mCustomType = customType;
            return this;
        }

        public Builder setProgress(int progress) {
            this.mProgress = progress;
            return this;
        }

        /**
         * Each call creates a new unit, but units from the same builder share its extra and
         * command lists, so later addExtra or addCmd calls also change units already created.
         */
        public LearningUnit createLearningUnit() {
            return new LearningUnit(mUnitId, mUnitType, mTitle, mCover, mDescription,
                    mBeginTime, mEndTime, mExtra, mExtraData,mCmd,mStatus,mHadPeriod,mCustomType,mProgress,mTopRightText,isTagBgInvisible);
        }
    }
}
