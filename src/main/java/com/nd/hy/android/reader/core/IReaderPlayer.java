package com.nd.hy.android.reader.core;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.reader.ContentProvider;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

/**
 * 阅读器核心接口
 * 
 */
public interface IReaderPlayer {

    /**
     * 开始阅读器
     */
    void start();

    /**
     * 停止阅读器
     */
    void stop();

    /**
     * 注册应用监听器 
     */
    void setOnApplicationListener(PluginApplication.OnApplicationListener listener);
    

    /**
     * reader是否已经加载完成
     *
     * @return
     */
    boolean isReady();

    /**
     * 打开文档
     * 
     * @param Provider
     */
    void open(ContentProvider Provider);
    
    /**
     * 重新打开文档
     */
    void reOpen();

    /**
     * 当前的页码
     * 
     * @return
     */
    int getCurrentPageNumber();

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
    void gotoPageNumber(int page);
    
    //-----------------------------------页面内操作-------------------

    /**
     * 获取阅读器的宽度
     */
    int getWidth();

    /**
     * 获取阅读器的高度
     */
    int getHeight();
    
    
    /**
     * 底栏是否能用
     * 
     * @return
     */
    boolean isBottomEnabled();
    
    /**
     * 设置全屏
     */
    void setFullScreen(boolean flag);
    
    /**
     * 设置参数
     */
    void setArguments(Bundle arg);
    
    /**
     * 获取参求目
     * 
     * @return
     */
    Bundle getArguments();
    
    /**
     * 获取文档
     * 
     * @return
     */
    Document getDocument();
    
    /**
     * 获取viewMode
     * 
     * @return
     */
    ViewMode getViewMode();

    /**
     * 设置显示mode
     */
    void setViewMode(ViewMode mode);
    
    /**
     * 是否全屏
     * 
     * @return
     */
    boolean isFullScreen();
    
    /**
     * 是否适宽
     * 
     * @return
     */
    boolean isFitWidth();
    
    /**
     * 设置缩放模式
     */
    void setScale(ScaleMode scaleMode);
    
    /**
     * 设置缩放大小
     */
    void setScale(float scale);
    
    /**
     * 获取坐标
     * 
     * @return
     */
    int[] getLocationOnScreen();
}
