/*
 * Jackson-mapped container that pairs a conference's details with its member list and its
 * cooperation info, read from the members, confdetail and cooperate_info JSON keys. isExist scans
 * that member list to answer whether a given user id belongs to the conference.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.filesystem.bean.ViewMember;

import java.io.Serializable;
import java.util.List;

public class ConferenceAllInfo implements Serializable {
    /**
     * contentAs makes Jackson build each element of the list as a ViewMember.
     */
    @JsonProperty("members")
    @JsonDeserialize(contentAs = ViewMember.class)
    private List<ViewMember> userList;//成员列表

    /**
     * 会议详情接口获取 Bean
     */

    @JsonProperty("confdetail")
    private Conference conference;//会议本身信息

    @JsonProperty("cooperate_info")
    private CooperateInfo cooperateInfo;


    public ConferenceAllInfo() {
    }

    public ConferenceAllInfo(Conference conference) {
        this.conference = conference;
    }

    /**
     * Scans the members in list order and returns at the first one whose user id equals uid. A
     * null or empty list gives false. For example, with members "a" and "b", isExist("b") returns
     * true on the second pass.
     */
    public boolean isExist(String uid) {
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getUserId().equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }


    public List<ViewMember> getUserList() {
        return userList;
    }

    public void setUserList(List<ViewMember> userList) {
        this.userList = userList;
    }

    public Conference getConference() {
        return conference;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    public CooperateInfo getCooperateInfo() {
        return cooperateInfo;
    }

    public void setCooperateInfo(CooperateInfo cooperateInfo) {
        this.cooperateInfo = cooperateInfo;
    }
}
