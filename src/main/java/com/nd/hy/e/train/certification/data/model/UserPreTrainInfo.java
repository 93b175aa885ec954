/*
 * Related training info read by Jackson, with user_train_status as an int and pre_train_detail_vo
 * as a PreTrainDetail object. A missing status leaves 0, which matches none of the codes in
 * UserTrainStatus, and a missing detail leaves null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/***
 * 关联培训信息
 */
public class UserPreTrainInfo implements Serializable {
     /**用户学习状态*/
     @JsonProperty("user_train_status")
    private int userTrainStatus;
    /**关联培训班*/
    @JsonProperty("pre_train_detail_vo")
    private PreTrainDetail preTainDetail;

    public UserPreTrainInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUserTrainStatus(int userTrainStatus) {
        this.userTrainStatus = userTrainStatus;
    }

    public void setPreTainDetail(PreTrainDetail preTainDetail) {
        this.preTainDetail = preTainDetail;
    }

    public int getUserTrainStatus() {
        return userTrainStatus;
    }

    public PreTrainDetail getPreTainDetail() {
        return preTainDetail;
    }
}
