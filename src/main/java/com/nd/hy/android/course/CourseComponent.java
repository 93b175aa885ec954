/*
 * onInit sets up the shared app context, stores this instance in a static field and registers a
 * deferred ready signal under the course channel name; the course start-up itself runs only when
 * that signal is subscribed. Events and navigation go to CourseLaunchUtil, and a configuration
 * change reloads resources for the current accept-language.
 */
package com.nd.hy.android.course;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CourseComponent extends ComponentBase implements ComponentCallbacks{

	/**
	 * Set in onInit and read by the deferred work in ready, so it is null if that work runs before
	 * onInit.
	 */
	private static ComponentBase mComponentBase;

	public CourseComponent() {
		super();if (Boolean.FALSE) {System.out.println(Hack.class);}

	}

	@Override
	public void onInit() {
		Context context = getContext();

		AppContextUtil.init(context);
		AppContextUtil.setIsReady(true);
		mComponentBase = this;
		// ready() only builds the observable here; no start-up work runs until something
		// subscribes to it.
		LazyInitManager.putReadyObservable(CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME, ready());
		if(context != null) {
			context.registerComponentCallbacks(this);
		}
	}

	@Override
	public void onDestroy() {
		CourseLaunchUtil.destroyinitECourse();
		Context context = AppContextUtil.getContext();
		if(context != null) {
			context.unregisterComponentCallbacks(this);
		}
	}

	@Override
	public void afterInit() {
		Context context = getContext();
		CourseLaunchUtil.afterInit(context, this);
	}

	@Override
	public MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
		CourseLaunchUtil.receiveEvent(context, methodName, param);
		// CourseLaunchUtil handles the event, but the value returned is the base class result, so
		// nothing from that call reaches the caller.
		return super.receiveEvent(context, methodName, param);
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		CourseLaunchUtil.goPage(context,pageUri);
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener listener) {
		// unsupport
	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri){
		return CourseLaunchUtil.getPage(context,uri,this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
	}

	@Override
	public void onLowMemory() {

	}

	public static Observable<Boolean>ready(){
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				// Runs on an io thread at each subscription and passes false, where the channel
				// helper passes true.
				CourseLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);
				return Observable.just(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
