package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.ScaleMode;

/**
 * 
 * 渲染接口
 * 
 */
public interface IRender {

    /**
     * 当前的页码
     * 
     * @return
     */
    int getPageNumber();

    /**
     * 总页数
     * 
     * @return
     */
    int getPageCount();

    /**
     * 页面跳转
     * 
     * @param int page
     */
    void gotoPage(int page);

    /**
     * 设置缩放大小
     * 
     * @param scale
     */
    void setScale(float scale);

    /**
     * 设置缩放模式
     * 
     * @param scaleMode
     */
    void setScale(ScaleMode scaleMode);
}
