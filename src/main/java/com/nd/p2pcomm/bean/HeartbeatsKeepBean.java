package com.nd.p2pcomm.bean;

/**
 * Body of the call that keeps a heartbeat alive: the heartbeat id.
 */
public class HeartbeatsKeepBean {
    /**
     * Stays null until setHid is called.
     */
    private String hid;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
}
