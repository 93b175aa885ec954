/*
 * Serializable holder for three integer status codes that Jackson reads from JSON. Each field is
 * bound to a snake_case key that differs from its Java name, so renaming a field does not change
 * the JSON it accepts.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TrainUnlockInfo implements Serializable {

    /**
     * Plain ints, so a key absent from the JSON leaves the status at 0.
     */
    @JsonProperty("unlock_status")
    private int unlockStatus;

    /**
     * Read from finish_pre_train_status, not from a key named after the field.
     */
    @JsonProperty("finish_pre_train_status")
    private int preTrainStatus;

    @JsonProperty("use_coin_certificate_status")
    private int coinUseStatus;

    public TrainUnlockInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUnlockStatus(int unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public void setPreTrainStatus(int preTrainStatus) {
        this.preTrainStatus = preTrainStatus;
    }

    public void setCoinUseStatus(int coinUseStatus) {
        this.coinUseStatus = coinUseStatus;
    }

    public int getUnlockStatus() {
        return unlockStatus;
    }

    public int getPreTrainStatus() {
        return preTrainStatus;
    }

    public int getCoinUseStatus() {
        return coinUseStatus;
    }
}
