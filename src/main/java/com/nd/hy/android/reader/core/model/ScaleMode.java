package com.nd.hy.android.reader.core.model;

/**
 * 文档页面缩放模式
 */
public enum ScaleMode {
    /**
     * How a page is scaled to fit the screen.
     */
    FIT_BEST, // 页面将自动适应屏幕显示
    FIT_WIDTH // 页面宽度适应屏幕
}
