/*
 * Tracks one user's uid, link status, nickname, type and progress. Equality and hashing depend on
 * the uid alone.
 */
package com.nd.filesystem.bean;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.sdp.imapp.fix.Hack;

public class ConfViewUser {
    public String uid;
    public String nickName;
    public String type;
    public int progress;
    public LinkParameter.UserLinkStatus status;

    public ConfViewUser(String uid, LinkParameter.UserLinkStatus status) {
        this.uid = uid;
        this.status = status;
        nickName = "";
        progress = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        // A null type reads as "1".
        return type == null? "1" : type;
    }

    public void setStatus(LinkParameter.UserLinkStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof  ConfViewUser) {
            ConfViewUser u = (ConfViewUser) o;
            // Two users are equal when their uids are the same reference or equal strings. A null
            // uid equals only another null uid.
            return uid == u.uid ? true : uid != null ? uid.equals(u.uid) : false;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // hashCode needs a non-null uid.
        return uid.hashCode();
    }
}
