/*
 * Carries only a dentryid on the shared header; the constructor sets it, and there is no setter to
 * change it.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class QueryPageReq extends BaseSyncDocMsg{
    private String dentryid;

    public QueryPageReq(String dentryid) {
        this.dentryid = dentryid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryid() {
        return dentryid;
    }

}
