/*
 * Holds the display values for one item of a template list: cover, title, tags, progress, several
 * texts, an action with an icon, click command strings, task counts, and top-right and
 * tag-background flags. A Builder is filled through chained setters, and createTempAModel passes
 * every builder field to the constructor in its parameter order. Nothing is validated or derived.
 * Each getter returns its value as given, and builder fields left unset arrive as null, 0 or
 * false.
 */
package com.nd.sdp.android.view.template.vm;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TempAModel implements TempViewModel {
    /**
     * Takes twenty positional arguments, with experience second, which differs from the field
     * order below. Adding a value means changing this list, the Builder field and setter, and the
     * call in createTempAModel together. Neighbouring arguments share types, so a swapped pair
     * would still compile.
     */
    public TempAModel(String cover,
                       boolean experience,
                       CharSequence title,
                       List<String> tags,
                       int progress,
                       CharSequence description,
                       CharSequence descBottom,
                       CharSequence status,
                       CharSequence actionTitle,
                       CharSequence action,
                       int actionIcon,
                       String itemClickCmd,
                       String continueClickCmd,
                       String itemLongClickCmd,
                       boolean taskMode,
                       int completedTask,
                       int totalTask,
                       boolean topRightVisible,
                       CharSequence topRightText,
                       boolean tagBgInvisible) {
        mCover = cover;
        mExperience = experience;
        mTitle = title;
        // The list is stored by reference, not copied. Later changes to the caller's list,
        // including addTag calls on the Builder that made this model, show up in getTags.
        mTags = tags;
        mProgress = progress;
        mDescription = description;
        mDescBottom = descBottom;
        mStatus = status;
        mActionTitle = actionTitle;
        mAction = action;
        mActionIcon = actionIcon;
        mItemClickCmd = itemClickCmd;
        mContinueClickCmd = continueClickCmd;
        mItemLongClickCmd = itemLongClickCmd;
        mTaskMode = taskMode;
        mCompletedTask = completedTask;
        mTotalTask = totalTask;
        mTopRightVisible = topRightVisible;
        mTopRightText = topRightText;
        isTagBgInvisible = tagBgInvisible;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These fields are package-private, so code in this package can bypass the accessors.
     */
    String mCover;
    CharSequence mTitle;
    List<String> mTags;
    /**
     * No bounds are checked here or for the task counts. For example, completed may exceed total,
     * or progress may be negative.
     */
    int mProgress;
    CharSequence mDescription;
    CharSequence mDescBottom;
    CharSequence mStatus;
    CharSequence mActionTitle;
    CharSequence mAction;
    int         mActionIcon;
    boolean     mExperience;
    String      mItemClickCmd;
    String      mContinueClickCmd;
    String      mItemLongClickCmd;
    boolean     mTaskMode;
    int         mCompletedTask;
    int         mTotalTask;
    boolean     mTopRightVisible;
    CharSequence mTopRightText;
    boolean isTagBgInvisible;

    public boolean isTagBgInvisible() {
        return isTagBgInvisible;
    }

    /**
     * This setter and the two top-right setters are the only public ways to change a built model.
     * Every other value is fixed by the constructor.
     */
    public void setTagBgInvisible(boolean tagBgInvisible) {
        isTagBgInvisible = tagBgInvisible;
    }

    public CharSequence getTopRightText() {
        return mTopRightText;
    }

    public void setTopRightText(CharSequence topRightText) {
        mTopRightText = topRightText;
    }

    public boolean isTopRightVisible() {
        return mTopRightVisible;
    }

    public void setTopRightVisible(boolean topRightVisible) {
        mTopRightVisible = topRightVisible;
    }

    public String getCover() {
        return mCover;
    }

    public boolean isExperience() {
        return mExperience;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    /**
     * Returns the stored list itself, which callers can mutate. It is null when the Builder never
     * received tags.
     */
    public List<String> getTags() {
        return mTags;
    }

    public int getProgress() {
        return mProgress;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getDescBottom() {
        return mDescBottom;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getActionTitle() {
        return mActionTitle;
    }

    public CharSequence getAction() {
        return mAction;
    }

    /**
     * Zero when setActionIcon was never called on the Builder.
     */
    public int getActionIcon() {
        return mActionIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public String getContinueClickCmd() {
        return mContinueClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    public boolean isTaskMode() {
        return mTaskMode;
    }

    public int getCompletedTask() {
        return mCompletedTask;
    }

    public int getTotalTask() {
        return mTotalTask;
    }

    /**
     * Each setter overwrites its field and returns this, so calls chain and the last value wins.
     * The builder can be reused: each createTempAModel call builds a new model from the current
     * values.
     */
    public static class Builder {
        private String mCover;
        private boolean mExperience;
        private CharSequence mTitle;
        private List<String> mTags;
        private int mProgress;
        private CharSequence mDescription;
        private CharSequence mDescBottom;
        private CharSequence mStatus;
        private CharSequence mActionTitle;
        private CharSequence mAction;
        private int         mActionIcon;
        private String      mItemClickCmd;
        private String      mContinueClickCmd;
        private String      mItemLongClickCmd;
        private boolean     mTaskMode;
        private int         mCompletedTask;
        private int         mTotalTask;
        /**
         * Unlike the fields above, these three are package-private rather than private.
         */
        boolean     mTopRightVisible;
        CharSequence mTopRightText;
        boolean isTagBgInvisible;

        public Builder() {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setTagBgInvisible(boolean tagBgInvisible) {
            isTagBgInvisible = tagBgInvisible;
            return this;
        }

        public Builder setTopRightVisible(boolean topRightVisible) {
            mTopRightVisible = topRightVisible;
            return this;
        }

        public Builder setTopRightText(CharSequence topRightText) {
            mTopRightText = topRightText;
            return this;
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

        /**
         * Creates the list lazily on the first tag, so a builder given no tags hands the model
         * null rather than an empty list. After setTags, new tags are appended to the caller's own
         * list. A list that does not support add throws UnsupportedOperationException.
         */
        public Builder addTag(String tag) {
            if (mTags == null) {
                mTags = new ArrayList<>();
            }
            mTags.add(tag);
            return this;
        }

        /**
         * Replaces any list built by addTag, dropping the tags added so far. Passing null resets
         * to the no-tags state, and the next addTag starts a fresh list.
         */
        public Builder setTags(List<String> tags) {
            mTags = tags;
            return this;
        }

        public Builder setProgress(int progress) {
            mProgress = progress;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setDescBottom(CharSequence descBottom) {
            mDescBottom = descBottom;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        public Builder setActionTitle(CharSequence actionTitle) {
            mActionTitle = actionTitle;
            return this;
        }

        public Builder setAction(CharSequence action) {
            mAction = action;
            return this;
        }

        public Builder setActionIcon(@DrawableRes int actionIcon) {
            mActionIcon = actionIcon;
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

        public Builder setTaskMode(boolean taskMode) {
            mTaskMode = taskMode;
            return this;
        }

        public Builder setCompletedTask(int completedTask) {
            mCompletedTask = completedTask;
            return this;
        }

        public Builder setTotalTask(int totalTask) {
            mTotalTask = totalTask;
            return this;
        }

        /**
         * The builder and each model it creates share one tag list. So addTag after this call also
         * changes the returned model: addTag("a"), createTempAModel, then addTag("b") leaves that
         * model with tags a and b.
         */
        public TempAModel createTempAModel() {
            return new TempAModel(mCover,
                    mExperience,
                    mTitle,
                    mTags,
                    mProgress,
                    mDescription,
                    mDescBottom,
                    mStatus,
                    mActionTitle,
                    mAction,
                    mActionIcon,
                    mItemClickCmd,
                    mContinueClickCmd,
                    mItemLongClickCmd,
                    mTaskMode,
                    mCompletedTask,
                    mTotalTask,
                    mTopRightVisible,
                    mTopRightText,
                    isTagBgInvisible);
        }
    }
}
