/*
 * Holds the four values that identify a tapped PK record item: the record id, its status, the
 * rival's id and the PK id. PkRecordsFragment reads one from the tapped view's tag and passes it
 * to the presenter's viewPkItemDetail. It is Serializable, so it can be written with Java
 * serialization.
 */
package com.nd.ele.android.exp.pk.vp.records;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Explain: pK记录点击项info
 */
public class ClickedItemInfo implements Serializable{

    private long pkRecordId;
    private int status;
    private long rivalId;
    private String pkId;

    /**
     * Values are stored exactly as given; nothing checks pkId for null.
     */
    public ClickedItemInfo(long pkRecordId, int status, long rivalId, String pkId) {
        this.pkRecordId = pkRecordId;
        this.status = status;
        this.rivalId = rivalId;
        this.pkId = pkId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getPkRecordId() {
        return pkRecordId;
    }

    public void setPkRecordId(long pkRecordId) {
        this.pkRecordId = pkRecordId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRivalId() {
        return rivalId;
    }

    public void setRivalId(long rivalId) {
        this.rivalId = rivalId;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }
}
