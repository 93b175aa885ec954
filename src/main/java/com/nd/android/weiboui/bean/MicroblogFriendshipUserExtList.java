/*
 * Wraps one JSON page of MicroblogFriendshipUserExt entries under "items" plus a "count" field,
 * with plain getters and setters and no check that links the two.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogFriendshipUserExtList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<MicroblogFriendshipUserExt> mItems;

    @JsonProperty("count")
    private int mCount;

    public MicroblogFriendshipUserExtList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MicroblogFriendshipUserExt> getItems() {
        return mItems;
    }

    /**
     * Stores the caller's list by reference rather than copying it, so later changes to that list
     * show through getItems.
     */
    public void setItems(List<MicroblogFriendshipUserExt> items) {
        this.mItems = items;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }
	
}
