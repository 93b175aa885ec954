/*
 * Carries a page number kept as a string together with a dentryid; getIntPage turns the string
 * into an int when asked. QueryPageRsp reuses this shape.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class PageSyncReq extends BaseSyncDocMsg{

    private String page;
    private String dentryid;

    public PageSyncReq(String page,String dentryid) {
        this.page = page;
        this.dentryid = dentryid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getDentryid() {
        return dentryid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }

    /**
     * Integer.parseInt runs on every call and throws NumberFormatException for null, empty or
     * non-numeric text: "3" gives 3, but "3.0" or " 3" throws.
     */
    public int getIntPage(){
        int iPage = Integer.parseInt(page);
        return iPage;
    }

}
