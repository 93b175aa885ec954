/*
 * Keeps one process-wide registry from lower-cased page names to ICompPage handlers and forwards
 * navigation requests to them. getInstance builds it once, running initCompPage from the
 * constructor. goPage, getPage and goPageForResult each lower-case the PageUri's page name, look
 * up the handler and delegate to it. When no handler matches, the request is ignored or null is
 * returned.
 */
package com.nd.video.comppage;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转页工厂
 */
public final class CompPageFactory {
	
	private static CompPageFactory sInstance = null;	//单例
	private Map<String, ICompPage> mCompPages = new HashMap<String, ICompPage>();

	private CompPageFactory() {
		//初始化跳转页
		initCompPage();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Creates the instance on first call. The second null check inside the class lock keeps two
	 * threads that both saw null from building two registries.
	 */
	public static CompPageFactory getInstance() {
		if (sInstance == null) {
			synchronized (CompPageFactory.class) {
				if (sInstance == null) {
					sInstance = new CompPageFactory();
				}
			}
		}
		
		return sInstance;
	}

	/**
	 * 初始化跳转页
	 */
	private void initCompPage() {
	}

	/**
	 * 添加跳转页
	 */
	private void addCompPage(ICompPage compPage) {
		if (compPage != null && !mCompPages.containsKey(compPage.getPageName())) {
			// Stores the page under its lower-cased name, matching the lower-casing done in every
			// lookup, so page names compare without regard to case. A null page is skipped.
			mCompPages.put(compPage.getPageName().toLowerCase(), compPage);
		}
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		
	}
	
	/**
	 * 
	 * 调用组件页，跳转到对应页面
	 * @param context
	 * @param pageUri	页面的完整路径
	 */
	public void goPage(Context context, PageUri pageUri) {
		// A null pageUri throws NullPointerException here, while an unknown name is silently
		// ignored.
		ICompPage page = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (page != null)
			page.goPage(context, pageUri);
	}
	
	/**
	 * 
	 * 获取组件页,返回指定页
	 * @param context
	 * @param pageUri 页面地址
	 * @return 指定页的PageWrapper，找不到时返回null
	 */
	public PageWrapper getPage(Context context, PageUri pageUri) {
		ICompPage page = mCompPages.get(pageUri.getPageName().toLowerCase());
		
		PageWrapper pageWrapper = null;
		if (page != null)
			pageWrapper = page.getPage(context, pageUri);
		
		return pageWrapper;
	}
	
	/**
	 * 
	 * 调用组件页，回调，跳转到对应页面
	 * @param pageUri	页面的完整路径
	 * @param callback 回调接口
	 */
	public void goPageForResult(PageUri pageUri, ICallBackListener callback) {
		ICompPage page = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (page != null)
			page.goPageForResult(pageUri, callback);
	}
	
}
