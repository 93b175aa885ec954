package com.nd.sdp.ele.android.reader.core;

import com.nd.sdp.ele.android.reader.core.model.ScaleMode;

/**
 * Page operations a player forwards to; the player guards every call against a missing render.
 */
public interface IRender {
	/**
	 * 设置当前显示的页面缩放比率
	 * 
	 * @param scale
	 */
	public void setScale(float scale);

	/**
	 * 设置当前显示的页面缩放比率
	 * 
	 * @param mode
	 */
	public void setScale(ScaleMode mode);

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getPageCount();

	/**
	 * 跳转到指定页面
	 * 
	 * @param pageNumber
	 */
	public void gotoPage(int pageNumber);

	/**
	 * 返回当前页码
	 * 
	 * @return
	 */
	public int getPageNumber();
}
