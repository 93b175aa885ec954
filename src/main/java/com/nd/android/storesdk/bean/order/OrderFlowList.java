/*
 * Wraps an order's trace history: Jackson reads the code key into a string and the traces array
 * into a list of OrderFlow, one element per array entry, in array order.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderFlowList implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("code")
    private String code;

    @JsonProperty("traces")
    private List<OrderFlow> traces;

    public OrderFlowList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * This is null when the JSON has no traces key, so check it before iterating.
     */
    public List<OrderFlow> getTraces() {
        return traces;
    }

    public void setTraces(List<OrderFlow> traces) {
        this.traces = traces;
    }
}
