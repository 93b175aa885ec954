/*
 * Common base for the app box models. It is Java-serializable and is read from JSON with unknown
 * keys ignored, so extra server fields do not make parsing fail.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 应用基类
 *
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class AppBaseType implements Serializable {

    /**
     * 其他数据，开发者可以放置自己数据
     */
    @JsonIgnore
    private Object mExtObj;

    public AppBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取额外的对象，开发者自己使用，不能序列化成json字符串
     * @return 对象
     */
    @JsonIgnore
    public Object getExtObj() {
        // Holds caller data alongside the model; @JsonIgnore keeps it out of JSON reading and
        // writing.
        return mExtObj;
    }

    /**
     * 设置额外的对象，开发者自己使用，不能序列化成json字符串
     *@param extObj 对象
     */
    @JsonIgnore
    public void setExtObj(Object extObj) {
        this.mExtObj = extObj;
    }
    
}
