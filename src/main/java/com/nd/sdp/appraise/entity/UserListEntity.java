/*
 * Wraps the items array of a user list response; mItems stays null if the key is absent, a case
 * the daily appraise fragment checks before using it.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class UserListEntity {

    @JsonProperty("items")
    private List<UserEntity> mItems;

    public UserListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<UserEntity> getmItems() {
        return mItems;
    }

    public void setmItems(List<UserEntity> mItems) {
        this.mItems = mItems;
    }
}
