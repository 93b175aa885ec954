package com.nd.sdp.ele.android.reader.core;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

/**
 * Public reader API; the render-backed calls do nothing or return 0 until a render is attached.
 */
public interface IReaderPlayer{

	/**
	 * 
	 * 打开文档<br/>
	 * 
	 * @param contentProvider ContentProvider接口，由外部提供实现类，获取实体
	 */	
	void open(ContentProvider contentProvider);

	/**
	 * 设置阅读模式
	 * 
	 * @param mode
	 */
	void setViewMode(ViewMode mode);

	/**
	 * 获取阅读模式
	 */
	ViewMode getViewMode();

	/**
	 * 启动阅读器的插件环境
	 */
	void start();

	/**
	 * 关闭阅读器的插件环境
	 */
	void stop();

	/**
	 * 获取当前容器的宽度
	 *
	 * @return
	 */
	int getWidth();

	/**
	 * 获取当前容器的高度
	 *
	 * @return
	 */
	int getHeight();

	/**
	 * 获取容器在屏幕的位置
	 *
	 * @return
	 */
	int[] getLocationOnScreen();
	/**
	 * 设置当前阅读内容的ScaleMode
	 * 
	 * @param scaleMode
	 *            {@link com.nd.sdp.ele.android.reader.core.model.ScaleMode}
	 */
	void setScale(ScaleMode scaleMode);

	/**
	 * 是否已就绪
	 * 
	 * @return
	 */
	boolean isReady();

	/**
	 * 获取当前页码
	 * 
	 * @return
	 */
	int getCurrentPageNumber();
	
	/**
	 * 跳到第几页
	 * 
	 * @param page
	 */
	void gotoPageNumber(int page);

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	int getPageCount();
	
	/** 
	 * @return the document
	 */
	public Document getDocument();
	
	/**
	 * 重新打开文档
	 */
	public void reOpen();
	
	/**
	 * 设置值界面参数
	 * @param args 
	 */
	public void setArguments(Bundle args);
	/**
	 * 获取值界面参数
	 */
	public Bundle getArguments();
	
	/**
	 * 设置缩放比例
	 * 
	 * @param scale
	 */
	public void setScale(float scale);
	/**
	 * 设置全屏
	 */
	public void setFullScreen(boolean fullScreen);
	
	/**
	 * 是否处于全屏阅读状态
	 */
	public boolean isFullScreen();
	/**
	 * 设置插件事件监听
	 */
	public void setOnApplicationListener(
			PluginApplication.OnApplicationListener listener);
	
	/**
	 * 
	 * 是否启用底部插件
	 */
	boolean isBottomEnabled();
	/**
	 * 
	 * 是否按宽度模式呈现
	 * @return
	 */
	boolean isFitWidth();
	
}
