package com.nd.video.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 声明组件需要实现的方法
 *
 */
public interface ICompPage {
	/**
	 * 获取页面名称
	 * @return
	 */
	String getPageName();
	
	/**
	 * 跳转到组件页面
	 * @param context
	 * @param pageUri
	 */
	void goPage(Context context, PageUri pageUri);
	
	/**
	 * 获得组件页面
	 * @param context
	 * @param pageUri
	 */
	PageWrapper getPage(Context context, PageUri pageUri);
	
	/**
	 * 回调跳转组件页面
	 * @param pageUri
	 * @param callback
	 */
	void goPageForResult(PageUri pageUri, ICallBackListener callback);
}
