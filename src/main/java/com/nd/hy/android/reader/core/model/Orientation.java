/*
 * Serializable direction in which pages are laid out, horizontal or vertical.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

/**
 * 页面之间的排列方向类型
 */
public enum Orientation implements Serializable {
    HORIZONTAL, // 水平排列
    VERTICAL // 垂直排列
}
