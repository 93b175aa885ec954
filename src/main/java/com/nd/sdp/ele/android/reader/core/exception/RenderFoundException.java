/*
 * Checked exception signalling that the current document's format is not handled by this render,
 * with a fixed message.
 */
package com.nd.sdp.ele.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 当前文档不属于此渲染载体
 *
 */
public class RenderFoundException extends Exception {
    public RenderFoundException() {
        super("Render not found exception. Current format document not user this render !");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
