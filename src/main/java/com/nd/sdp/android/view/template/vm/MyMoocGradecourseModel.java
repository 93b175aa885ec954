/*
 * Holds the display data of one course entry: a cover string, nine CharSequence texts such as
 * title, times, score, grade and study length, and a click command for the whole item. None of
 * these can be changed after construction. The nested Builder collects the same eleven values
 * through chained setters, and createMyMoocGradecourseModel passes them to the constructor in
 * order. Values that were never set reach the model as null, since nothing is checked or
 * defaulted.
 */
package com.nd.sdp.android.view.template.vm;

/**
 * Moco课程数据项
 */
public class MyMoocGradecourseModel implements TempViewModel {

    /**
     * Kept as a String, unlike the CharSequence text fields, so it holds no styling spans;
     * getCover returns it unchanged.
     */
    String mCover;        // 课程封面
    CharSequence mTitle;        // 课程标题
    CharSequence mDescription;  // 课程简介
    CharSequence mStartTime;    // 开始时间
    CharSequence mEndTime;      // 结束时间
    CharSequence mTotalCourseScore; //课程总分
    CharSequence mOptional;     // （必修|选修）
    CharSequence mSpecName;    //专业课程名称
    CharSequence mGrade;      //成绩
    CharSequence mStudyTimeLength; //学习时长

    /**
     * Applies to the item as a whole, as its own comment says, and is not tied to any single text
     * field.
     */
    String mItemClickCmd;  // 命令针对的是整一个item


    /**
     * Stores each argument as given, without copying; the nine CharSequence parameters share one
     * type, so swapping two of them still compiles, and the Builder call keeps them in field
     * order.
     */
    public MyMoocGradecourseModel(String cover, CharSequence title, CharSequence description, CharSequence startTime,
                                  CharSequence endTime, CharSequence totalCourseScore, CharSequence optional, CharSequence specName,
                                  CharSequence grade, CharSequence studyTimeLength, String itemClickCmd) {
        mCover = cover;
        mTitle = title;
        mDescription = description;
        mStartTime = startTime;
        mEndTime = endTime;
        mTotalCourseScore = totalCourseScore;
        mOptional = optional;
        mSpecName = specName;
        mGrade = grade;
        mStudyTimeLength = studyTimeLength;
        mItemClickCmd = itemClickCmd;
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getTitle() { return mTitle; }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getStartTime() {
        return mStartTime;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public CharSequence getTotalCourseScore() {
        return mTotalCourseScore;
    }

    public CharSequence getOptional() {
        return mOptional;
    }

    public CharSequence getSpecName() {
        return mSpecName;
    }

    public CharSequence getGrade() {
        return mGrade;
    }

    public CharSequence getStudyTimeLength() {
        return mStudyTimeLength;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    /**
     * Its fields mirror the model's and start null; each setter returns this so calls chain, and a
     * repeated setter keeps the last value.
     */
    public static class Builder {
        String mCover;
        CharSequence mTitle;
        CharSequence mDescription;
        CharSequence mStartTime;
        CharSequence mEndTime;
        CharSequence mTotalCourseScore;
        CharSequence mOptional;
        CharSequence mSpecName;
        CharSequence mGrade;
        CharSequence mStudyTimeLength;
        String mItemClickCmd;

        public Builder setCover(String cover) {
            mCover = cover;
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

        public Builder setStartTime(CharSequence startTime) {
            mStartTime = startTime;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder setTotalCourseScore(CharSequence totalCourseScore) {
            mTotalCourseScore = totalCourseScore;
            return this;
        }

        public Builder setOptional(CharSequence optional) {
            mOptional = optional;
            return this;
        }

        public Builder setSpecName(CharSequence specName) {
            mSpecName = specName;
            return this;
        }


        public Builder setGrade(CharSequence grade) {
            mGrade = grade;
            return this;
        }

        public Builder setStudyTimeLength(CharSequence studyTimeLength) {
            mStudyTimeLength = studyTimeLength;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        /**
         * May be called more than once; each call makes a new model from the current references,
         * so later setter calls do not change models already built.
         */
        public MyMoocGradecourseModel createMyMoocGradecourseModel() {
            return new MyMoocGradecourseModel(mCover, mTitle, mDescription, mStartTime, mEndTime,
                    mTotalCourseScore, mOptional, mSpecName, mGrade, mStudyTimeLength, mItemClickCmd);
        }
    }
}
