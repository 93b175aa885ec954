/*
 * Wraps one row of the task resource list as a type string, RESOURCE or NO_MORE, plus a payload;
 * TaskResourceItem casts the payload to TaskResourceV2.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource;

import com.nd.sdp.imapp.fix.Hack;

public class ResourceBase<T> {
    public static final String RESOURCE = "resource";
    public static final String NO_MORE = "no_more";

    public T data;
    public String dataType;
    /**
     * The constructor does not set this, so it reads 0 until setTotalCount is called.
     */
    public int totalCount;

    public ResourceBase(String dataType, T data) {
        this.dataType = dataType;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getDataType() {
        return dataType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
