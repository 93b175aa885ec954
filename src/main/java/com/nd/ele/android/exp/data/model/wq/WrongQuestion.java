/*
 * Holds one wrong-question record that Jackson maps from JSON using the snake_case keys in the
 * @JsonProperty annotations, and that Android can carry between components as a Parcelable or Java
 * can serialize. The Parcel constructor and writeToParcel must handle the eleven fields in the
 * same order and with the same types. The two booleans travel as one byte each. CREATOR is the
 * entry point Android uses to rebuild an instance, and it does so through the Parcel constructor.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class WrongQuestion implements Parcelable, Serializable {
    @JsonProperty("wrong_question_id")
    private String wrongQuestionId;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("question_type")
    private int questionType;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("wrong_times")
    private int wrongTimes;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("question_preview_url")
    private String previewUrl;

    @JsonProperty("answer_times")
    private int answerTimes;

    @JsonProperty("mastered")
    private boolean mastered;

    @JsonProperty("mark_key")
    private boolean markKey;

    /**
     * Jackson needs this no-argument constructor, and every field starts at null, 0 or false until
     * JSON or the setters fill it. Boolean.FALSE unboxes to false, so the print inside never runs.
     */
    public WrongQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering either side, or
     * pairing a readInt with a writeLong, shifts every later read and fills the fields with the
     * wrong data.
     */
    protected WrongQuestion(Parcel in) {
        wrongQuestionId = in.readString();
        questionId = in.readString();
        questionType = in.readInt();
        userId = in.readLong();
        wrongTimes = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        previewUrl = in.readString();
        answerTimes = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        mastered = in.readByte() != 0;
        markKey = in.readByte() != 0;
    }

    public String getWrongQuestionId() {
        return wrongQuestionId;
    }

    public void setWrongQuestionId(String wrongQuestionId) {
        this.wrongQuestionId = wrongQuestionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }

    public void setWrongTimes(int wrongTimes) {
        this.wrongTimes = wrongTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getAnswerTimes() {
        return answerTimes;
    }

    public void setAnswerTimes(int answerTimes) {
        this.answerTimes = answerTimes;
    }

    public boolean isMastered() {
        return mastered;
    }

    public void setMastered(boolean mastered) {
        this.mastered = mastered;
    }

    public boolean isMarkKey() {
        return markKey;
    }

    public void setMarkKey(boolean markKey) {
        this.markKey = markKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only special content this
        // bitmask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wrongQuestionId);
        dest.writeString(questionId);
        dest.writeInt(questionType);
        dest.writeLong(userId);
        dest.writeInt(wrongTimes);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(previewUrl);
        dest.writeInt(answerTimes);
        // Each boolean becomes one byte: mastered true is written as 1 and comes back as 1 != 0,
        // which is true; false is written as 0 and comes back as false.
        dest.writeByte((byte) (mastered ? 1 : 0));
        dest.writeByte((byte) (markKey ? 1 : 0));
    }

    /**
     * Android calls createFromParcel to rebuild one object from the Parcel constructor. It calls
     * newArray to allocate a typed array of the requested size, and every slot of that array
     * starts as null.
     */
    public static final Parcelable.Creator<WrongQuestion> CREATOR = new Parcelable.Creator<WrongQuestion>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public WrongQuestion createFromParcel(Parcel in) {
            return new WrongQuestion(in);
        }

        @Override
        public WrongQuestion[] newArray(int size) {
            return new WrongQuestion[size];
        }
    };
}
