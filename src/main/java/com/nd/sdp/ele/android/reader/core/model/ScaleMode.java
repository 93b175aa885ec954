/*
 * Page scaling choices, fit best or fit width; unlike the sibling mode enums it is not declared
 * Serializable.
 */
package com.nd.sdp.ele.android.reader.core.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 缩放模式
 */

public enum ScaleMode {
    /**
     * 适应最佳
     */
    FIT_BEST,

    /**
     * 适应宽度
     */
    FIT_WIDTH;

    ScaleMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
