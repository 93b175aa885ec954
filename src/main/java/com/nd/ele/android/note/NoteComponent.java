/*
 * Entry point of the note component within the host app framework: onInit sets up shared
 * configuration and registers a readiness observable, and page requests are handed to NoteHelper
 * with this component passed along. The readiness work is deferred, so init runs on an I/O thread
 * only when something subscribes, and the result arrives on the main thread.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class NoteComponent extends ComponentBase {

    public NoteComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onInit() {
        ElearningConfigs.init(this);
        // ready() only builds the deferred observable here, so registering it does not run init
        // yet.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.ele-note", ready());
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Each subscription runs init afresh and emits true; init is synchronized, so overlapping
     * subscriptions run it one at a time.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 初始化
     */
    public synchronized static void init() {
        Log.i("NoteComponent", "note version : [7.0.1-rc1]");

        AppFacCfgUtil.getInstance();//初始化配置文件内容
    }

    @Override
    public final void goPage(Context context, PageUri pageUri) {
        // Passing this matters: NoteHelper.getPage returns null when the component argument is
        // null, and goPage then returns false.
        NoteHelper.goPage(context, pageUri, this);
    }

    /**
     * 构建页面pageData, 方便调用
     *
     * @param pageUri 页面uri
     * @return pageWrapper
     */
    @Override
    public final PageWrapper getPage(Context context, PageUri pageUri) {
        return NoteHelper.getPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
