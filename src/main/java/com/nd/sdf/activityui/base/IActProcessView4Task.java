package com.nd.sdf.activityui.base;

/**
 * 带载入过程的显示处理 Interface
 *
 */
public interface IActProcessView4Task {

	/**
	 * 当异步任务开始时显示
	 */
	void showLoading();
	/**
	 * 结束任务时隐藏界面loading
	 */
	void dismissLoading();
	/**
	 * 函数：显示无数据view 
	 * 
	 * 处理页面无数据显示效果
	 * @param isDisplayLoadingPic：  是否显示载入中图片
     * @param tips：提示文字
     * @param isDisplayReloadButton： 是否显示重新载入按钮
	 */
	void processNoDataViewDisplay(boolean isDisplayLoadingPic,String tips,boolean isDisplayReloadButton);
	
	/**
	 * 函数：显示重新载入按钮view
	 * @param isTrun：  是否显示重新载入按钮
	 */
	void processReloadViewDisplay(boolean isTrun);

	/**
	 * Shows the view for a failed network request.
	 */
	void showErrorNetworkView();
}
