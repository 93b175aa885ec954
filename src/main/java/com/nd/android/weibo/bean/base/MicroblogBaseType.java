/*
 * Root of the microblog data beans: it tells Jackson to skip unknown JSON properties instead of
 * failing, makes the beans Serializable, and holds one free-form extra object.
 */
package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 所有传输过来的Microblog数据都应该继承这个基础类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogBaseType implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * Java serialization of the bean throws if a non-null value here is not itself Serializable.
     */
    private Object            mExtObject;

    public MicroblogBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getExtObject() {
        return mExtObject;
    }

    public void setExtObject(final Object extObject) {
        this.mExtObject = extObject;
    }
}
