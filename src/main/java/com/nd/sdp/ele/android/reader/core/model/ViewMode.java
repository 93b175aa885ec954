/*
 * Page layout choices for the reader, showing multiple pages or a single page at a time;
 * serializable.
 */
package com.nd.sdp.ele.android.reader.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * @ClassName: ViewMode
 */

public enum ViewMode implements Serializable{
    /**
     * 多页模式
     */
    MULTI_PAGE,

    /**
     * 单页模式
     */
    SINGLE_PAGE;

    ViewMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
