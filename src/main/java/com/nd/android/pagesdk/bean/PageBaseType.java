/*
 * Base for the page JSON beans; it carries an extension object that neither Jackson nor Java
 * serialization writes out.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Server JSON keys with no matching property are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBaseType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so the object comes back null after Java deserialization.
     */
    @JsonIgnore
    private transient Object mExtObj;

    public PageBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取扩展对象(可以在此对象中添加新属性)
     *
     * @return extObj
     */
    @JsonIgnore
    public Object getExtObj() {
        return mExtObj;
    }

    /**
     * 设置扩展对象(可以在此对象中添加新属性)
     *
     * @param extObj
     */
    @JsonIgnore
    public void setExtObj(Object extObj) {
        this.mExtObj = extObj;
    }

}
