/*
 * Holds the user-profile fields to change, mapped by Jackson to the JSON keys nick_name, sex and
 * head_id. Each setter overwrites one field, and unknown keys are skipped when reading JSON.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModifyRequest {
    @JsonProperty("nick_name")
    private String mName = null;
    @JsonProperty("sex")
    private String mGender = null;
    @JsonProperty("head_id")
    private String mAvatarDentryId;

    public ModifyRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setName(String name) {
        mName = name;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    /**
     * The dentry id is stored as given and goes out under the head_id key.
     */
    public void setAvatar(String dentry) {
        mAvatarDentryId = dentry;
    }
}
