/*
 * One step in an order's trace history, bound by Jackson to the trace_status and create_time keys;
 * OrderFlowList carries a list of these.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderFlow implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("trace_status")
    private int traceStatus;

    /**
     * Held as long so values past the int range fit without overflow; a missing key leaves 0.
     */
    @JsonProperty("create_time")
    private long createTime;

    public OrderFlow() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTraceStatus() {
        return traceStatus;
    }

    public void setTraceStatus(int traceStatus) {
        this.traceStatus = traceStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
