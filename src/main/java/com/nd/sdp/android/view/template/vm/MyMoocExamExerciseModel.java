/*
 * Holds the display text of one list entry (title, type, room, start and end time, score) plus a
 * click command string, none of which can be changed after construction. The nested Builder
 * gathers the same seven values through chained setters, and create() passes them to the
 * constructor in order. Any value that was never set stays null, and nothing is checked.
 */
package com.nd.sdp.android.view.template.vm;

/**
 * 试卷题目数据项
 * 
 */
public class MyMoocExamExerciseModel implements TempViewModel {

    CharSequence mTitle;
    CharSequence mType;
    CharSequence mRoom;
    CharSequence mStartTime;
    CharSequence mEndTime;
    CharSequence mScore;

    /**
     * A plain String, unlike the CharSequence text fields, so it cannot carry styling spans.
     */
    String mItemClickCmd;

    /**
     * Stores each argument as passed; the six CharSequence parameters share one type, so a swapped
     * pair still compiles, and the Builder relies on this parameter order.
     */
    public MyMoocExamExerciseModel(CharSequence title, CharSequence type, CharSequence room,
            CharSequence startTime, CharSequence endTime, CharSequence score, String itemClickCmd) {
        mTitle = title;
        mType = type;
        mRoom = room;
        mStartTime = startTime;
        mEndTime = endTime;
        mScore = score;
        mItemClickCmd = itemClickCmd;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getType() {
        return mType;
    }

    public CharSequence getRoom() {
        return mRoom;
    }

    public CharSequence getStartTime() {
        return mStartTime;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    /**
     * Its fields mirror the model's and start null; each setter returns this so calls chain, and
     * setting a field twice keeps the last value.
     */
    public static class Builder {
        CharSequence mTitle;
        CharSequence mType;
        CharSequence mRoom;
        CharSequence mStartTime;
        CharSequence mEndTime;
        CharSequence mScore;
        String mItemClickCmd;

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setType(CharSequence type) {
            mType = type;
            return this;
        }

        public Builder setRoom(CharSequence room) {
            mRoom = room;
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

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new model holding the current
         * references, so later setter calls leave models already created unchanged.
         */
        public MyMoocExamExerciseModel create() {
            return new MyMoocExamExerciseModel(mTitle, mType, mRoom, mStartTime, mEndTime, mScore,
                    mItemClickCmd);
        }
    }
}
