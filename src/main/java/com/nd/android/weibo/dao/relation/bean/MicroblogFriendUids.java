/*
 * Holds a list of user ids that Jackson reads from and writes to the JSON key idol_uids.
 */
package com.nd.android.weibo.dao.relation.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogFriendUids extends MicroblogBaseType {
    private static final long serialVersionUID = 6407723358123770253L;
    /**
     * The field, the getter and the setter all carry the same name, so the key stays idol_uids
     * whichever of them Jackson binds through.
     */
    @JsonProperty("idol_uids")
    private List<Long> mIdolUids;

    public MicroblogFriendUids() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("idol_uids")
    public List<Long> getIdolUids() {
        return this.mIdolUids;
    }

    @JsonProperty("idol_uids")
    public void setIdolUids(List<Long> idolUids) {
        this.mIdolUids = idolUids;
    }
}
