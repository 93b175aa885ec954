/*
 * Jackson-mapped page of MyConferenceBean entries read from the items key, together with a count
 * read from the count key. Nothing here checks that count matches the list's size.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

//会议实体类
public class MyConferenceDatas {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<MyConferenceBean> myConfList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MyConferenceBean> getMyConfList() {
        return myConfList;
    }

    public void setMyConfList(List<MyConferenceBean> myConfList) {
        this.myConfList = myConfList;
    }
}
