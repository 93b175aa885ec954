/*
 * Serializable root of the comment beans, holding one untyped extra object; Jackson skips unknown
 * JSON keys when it reads this type.
 */
package com.nd.android.cmtirt.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 评论互动基本数据类
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class CmtIrtBaseType implements Serializable {
    private static final long serialVersionUID = 5607117804420986093L;
    
    /**
     * Java serialization writes this along with the bean, so any value stored here must itself be
     * Serializable or writing the bean fails.
     */
    private Object mExtObject;

    public CmtIrtBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getExtObject() {
        return mExtObject;
    }

    public void setExtObject(Object extObject) {
        this.mExtObject = extObject;
    }

}
