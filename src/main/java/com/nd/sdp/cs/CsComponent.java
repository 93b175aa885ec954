/*
 * Sets up the content service component. afterInit reads the ContentBaseUrl and ContentDownBaseUrl
 * properties from this component's service config and passes each non-empty value to both
 * CsManager and CsBaseManager. It then registers getOpenTab, by its method name, as the handler
 * for the open-tab event and sets the UC download host agent. afterInitByAsyn sets up image
 * loading, onDestroy shuts both managers down, and the page methods open nothing.
 */
package com.nd.sdp.cs;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.obj.CSObjectManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.ICsManagerImpl;
import com.nostra13.universalimageloader.cache.disc.naming.CSMd5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class CsComponent extends ComponentBase {

 	private static final String TAG = CsComponent.class.getSimpleName();

 	public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity"; // 打开tab页面

	public CsComponent() {
		// Boolean.FALSE unboxes to false, so the print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit() {
		
	}
	
	@Override
	public void afterInit() {
 		// Each log below prints the time elapsed since this point, so the numbers add up rather
 		// than timing each step alone.
 		long begin =System.currentTimeMillis();
		// 设置URL
		setEnv();
 		Logger.i(TAG,"afterInit-setEnv()-end=" + (System.currentTimeMillis() - begin));
		
		// The handler is passed as the string "getOpenTab", so it must keep matching the public
		// getOpenTab(Context, MapScriptable) method below; renaming that method breaks the event.
		AppFactory.instance().registerEvent(getContext(), EVENT_SEND_OPEN_TAB_ACTIVITY, this.getId(), "getOpenTab", true);
		Logger.i(TAG,"afterInit-registerEvent-end=" + (System.currentTimeMillis() - begin));

		// 设置预下载代理
		UCManager.getInstance().setCsDownPreHostAgent("cs sdk 注册代理", "${ContentDownBaseUrl}");
		Logger.i(TAG,"afterInit-setCsDownPreHostAgent-end=" + (System.currentTimeMillis() - begin));
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		CsImageLoader.getInstance().setICsManager(new ICsManagerImpl());

		// The ImageLoader singleton is shared, so if it is already set up, that configuration is
		// kept and this one is never built.
		if (!ImageLoader.getInstance().isInited()) {
			// Thread priority is NORM_PRIORITY - 2 = 5 - 2 = 3. The memory cache is capped at 4 *
			// 1024 * 1024 = 4,194,304 bytes, and LIFO order serves the newest request first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext()).threadPriority(
					Thread.NORM_PRIORITY - 2).diskCacheFileNameGenerator(new CSMd5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024)).tasksProcessingOrder(
					QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	public void onDestroy() {
		LogHandler.i(TAG, "--onDestroy--");
		// Both managers are torn down, matching setEnv, which gives URLs to both.
		CsManager.onDestroy();
		CsBaseManager.onDestroy();
	}


	@Override
	protected MapScriptable receiveEvent(Context context, String sync, MapScriptable params) {
		return super.receiveEvent(context, sync, params);
	}


	@Override
	public void goPage(Context context, PageUri pageUri) {
		
	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		// No pages are exposed here, so every uri gives null.
		return null;
	}
	
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		
	}


	private void setEnv() {
 		// The config is looked up by this component's id; if there is none, both managers keep the
 		// base URLs they already hold.
 		IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(this.getId());

		if (configBean != null) {
			String contentBaseUrl = configBean.getProperty("ContentBaseUrl", "");
			Logger.i(TAG,"contentBaseUrl=" + contentBaseUrl);
			// A missing property comes back as the default "", and an empty value skips the
			// setters rather than clearing a URL.
			if (!TextUtils.isEmpty(contentBaseUrl)) {
				CsManager.setContentBaseUrl(contentBaseUrl);
				CsBaseManager.setContentBaseUrl(contentBaseUrl);
			}

			// 下载地址
			String contentDownBaseUrl = configBean.getProperty("ContentDownBaseUrl", "");
			Logger.i(TAG,"contentDownBaseUrl=" + contentDownBaseUrl);
			if (!TextUtils.isEmpty(contentDownBaseUrl)) {
				CsManager.setContentDownBaseUrl(contentDownBaseUrl);
				CsBaseManager.setDownloadBaseUrl(contentDownBaseUrl);
			}

		}

	}
	
	public MapScriptable getOpenTab(Context context, MapScriptable parms) {
		Logger.i(TAG,"getOpenTab-run");
		// Runs when the registered event fires. It starts CsManager asynchronously, then
		// initializes CSObjectManager, and returns null so the caller gets no result map.
		CsManager.initializeByAsyn();
		CSObjectManager.initialize();
		return null;
	}


}
