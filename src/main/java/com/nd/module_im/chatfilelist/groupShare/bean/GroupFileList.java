/*
 * Wraps the items array of a list or search response, with Jackson building each element as a
 * GroupFile.
 */
package com.nd.module_im.chatfilelist.groupShare.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFileList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupFile.class)
    private List<GroupFile> mItems;

    public GroupFileList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the response has no items key; GroupFileManager.toChatFiles then returns null.
     */
    public List<GroupFile> getItems() {
        return mItems;
    }
}
