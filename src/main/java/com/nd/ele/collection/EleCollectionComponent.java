/*
 * Entry point for the collection component. onInit stores the app context and this instance, then
 * registers a lazy ready observable. Subscribing to that observable runs init once on an IO
 * thread, and init sets up the CollectionPlatformHelper singleton. Later lifecycle and
 * page-routing callbacks delegate to that helper.
 */
package com.nd.ele.collection;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.collection.common.helper.CollectionPlatformHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleCollectionComponent extends ComponentBase {
    private static boolean sHasInit = false;
    /**
     * Static so that the static init method can reach the component; it is assigned in onInit.
     */
    private static EleCollectionComponent mCollectionComponent;

    @Override
    public void onInit() {

        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mCollectionComponent = this;

        // The registered observable does no work until someone subscribes, so heavy setup is
        // deferred.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.elearning-collection", ready());
    }

    /**
     * 初始化组件
     *
     * @return observable
     */
    public static Observable<Boolean> ready() {
        // defer runs init at subscription time rather than when ready() is called; init runs on an
        // IO thread and true is delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 初始化对象
     */
    public synchronized static void init() {

        // Repeat calls return at once, so the helper's onInit runs at most once.
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }

        Ln.d("start");

        // Reached when init is called before onInit: it logs an error and leaves sHasInit false,
        // so a later call can still initialise.
        if (mCollectionComponent == null) {
            Ln.e("fail, mCollectionComponent is null.");
            return;
        }

        //CollectionPlatformHelper 为收藏相关的服务平台构建帮助类，生成唯一实例
        CollectionPlatformHelper.getInstance().onInit(mCollectionComponent);

        sHasInit = true;

        Ln.d("end");
    }

    @Override
    public void afterInit() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().afterInit(this);
        Ln.d("end");
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        //CollectionPlatformHelper 为服务平台构建帮助类，生成唯一实例
        CollectionPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void goPage(Context context, PageUri page) {
        CollectionPlatformHelper.getInstance().goPage(context, page);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        return CollectionPlatformHelper.getInstance().getPage(context, page);
    }
}
