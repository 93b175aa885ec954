/*
 * Checked exception carrying a fixed message, used to signal that no renderer matches the format
 * of the document being opened.
 */
package com.nd.hy.android.reader.core.exception;

/**
 * 渲染器未找到异常类
 */
public class RenderFoundException extends Exception {

    public RenderFoundException() {
        super("Render not found exception. Current format document not user this render !");
    }
}
