/*
 * Serializable choice between multi-page and single-page viewing.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

/**
 * 文档查看模式类型
 */
public enum ViewMode implements Serializable {
    MULTI_PAGE, // 多页面查看模式
    SINGLE_PAGE // 单页面查看模式
}
