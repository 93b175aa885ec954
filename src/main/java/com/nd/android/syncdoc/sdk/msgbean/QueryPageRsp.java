/*
 * Reuses the page and dentryid fields of PageSyncReq, including getIntPage parsing, through
 * inheritance.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class QueryPageRsp extends PageSyncReq {

    public QueryPageRsp(String page,String dentryid) {
        super(page,dentryid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
