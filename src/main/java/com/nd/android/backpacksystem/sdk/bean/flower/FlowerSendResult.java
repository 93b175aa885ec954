/*
 * Deserialized reply of a flower send call: a return message, a nested gamification status, a
 * birthday flag and a daily receive limit, each bound to a JSON key. It and the nested Status are
 * both Serializable, so a result can be passed through Java serialization.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FlowerSendResult implements Serializable {
    private static final long serialVersionUID = -1963302983509753131L;

    @JsonProperty("return_message")
    private String message;

    /**
     * Null when the reply has no "gamification" object, so check it before calling getStatus.
     */
    @JsonProperty("gamification")
    private Status gamification;

    /**
     * 后台返回的参数是：is_birth，为 boolean 值
     */
    @JsonProperty("is_birth")
    private boolean mIsBirth;

    /**
     * Stays 0 when the reply lacks "day_receive_limit", since Jackson leaves an absent primitive
     * at its default.
     */
    @JsonProperty("day_receive_limit")
    private int dayReceiveLimit;

    public FlowerSendResult() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBirth() {
        return mIsBirth;
    }

    public void setBirth(boolean birth) {
        mIsBirth = birth;
    }

    public int getDayReceiveLimit() {
        return dayReceiveLimit;
    }

    public void setDayReceiveLimit(int dayReceiveLimit) {
        this.dayReceiveLimit = dayReceiveLimit;
    }

    public Status getGamification() {
        return gamification;
    }

    public void setGamification(Status gamification) {
        this.gamification = gamification;
    }

    /**
     * Wraps the single integer found under the "status" key of the gamification object.
     */
    public static class Status implements Serializable {
        private static final long serialVersionUID = -1963302983509753131L;

        @JsonProperty("status")
        private int mStatus;

        public Status() {}

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }
    }
}
