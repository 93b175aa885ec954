/*
 * Scroll direction for the reader, either horizontal or vertical, serializable like the document
 * and page models.
 */
package com.nd.sdp.ele.android.reader.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * @ClassName: Orientation
 */

public enum  Orientation implements Serializable {
    /**
     * 水平滚动
     */
    HORIZONTAL,
    /**
     * 垂直滚动
     */
    VERTICAL;

    Orientation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
