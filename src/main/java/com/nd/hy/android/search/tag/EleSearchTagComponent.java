/*
 * Registers the search-tag component with the app framework. On init it settles the base URL,
 * publishes a new EleSearchTagPlatform, and sets up EleTagClient with a header interceptor. It
 * then creates the app helper and registers a ready signal with LazyInitManager. Only the page
 * named "main" is served, and it opens TestActivity. A context passed to setCtx before onInit
 * takes the place of the framework context.
 */
package com.nd.hy.android.search.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPropertyHelper;
import com.nd.hy.android.search.tag.config.EleTagPlatform;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import retrofit.RequestInterceptor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleSearchTagComponent extends ComponentBase {
    private static EleSearchTagComponent mInstance;
    private static String PAGE_MAIN = "main";
    private Context mCtx;

    public static EleSearchTagComponent getInstance() {
        if (mInstance == null) {
            synchronized (EleSearchTagComponent.class) {
                if (mInstance == null) {
                    mInstance = new EleSearchTagComponent();
                }
            }
        }
        return mInstance;
    }

    public void setCtx(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public void onInit() {
        // A context from setCtx wins; otherwise the framework's own context is used for the
        // platform, the client and the helper.
        Context currentCtx = (mCtx != null) ? mCtx : getContext();
        initEleSearchTagPlatform(currentCtx);
        EleSearchTagAppHelper.INSTANCE.create(currentCtx);
        // Consumers waiting on this key get true once they subscribe to ready().
        LazyInitManager.putReadyObservable(TagLaunchUtil.KEY_E_TAG_CHANNEL_NAME, ready());
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    private void initEleSearchTagPlatform(Context ctx) {
        String outBaseUrl = null;
        // The environment and base URL start from the framework, but an existing platform instance
        // overrides both.
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        EleSearchTagPlatform outPlatform = EleSearchTagPlatform.getInstance();
        if (outPlatform != null) {
            outBaseUrl = outPlatform.getBaseUrl();
            env = outPlatform.getEnvironment();
        }
        // ElearningConfigs always gets the framework environment, even when an existing platform
        // supplied a different env above.
        ElearningConfigs.init(getEnvironment());
        EleSearchTagPlatform platform = new EleSearchTagPlatform.Builder()
                .setBaseUrl(EleSearchTagPropertyHelper.getBaseUrl(env, outBaseUrl, getProperty("host")))
                .build();
        // Replaces the shared platform, so later readers of getInstance see the base URL resolved
        // here.
        EleSearchTagPlatform.setInstance(platform);
        // The same URL is resolved again with the same inputs, so the client and the platform
        // agree.
        initClient(ctx, EleSearchTagPropertyHelper.getBaseUrl(env, outBaseUrl, getProperty("host")));
    }

    private void initClient(Context ctx, final String outBaseUrl){

        EleTagClient.init(ctx, new EleTagPlatform() {
            @Override
            public String getBaseUrl() {
                return outBaseUrl;
            }
        }, new UcUrlConnectionClient(), new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                String appKey = ElearningConfigs.getSyncAppKey();
                // A missing app key still sends the header, with an empty id.
                if (appKey == null) {
                    appKey = "";
                }
                requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        });
    }

    @Override
    public void onDestroy() {
        // 组件注销时调用
        EleSearchTagAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPage(Context ctx, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Any other page name is ignored, and a null name throws NullPointerException.
        if (pageName.equals(PAGE_MAIN)) {//跳转主页
            Context startCtx = (ctx != null) ? ctx : getContext();
            Intent intent = new Intent(startCtx, TestActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application context.
            if (!(startCtx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startCtx.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context ctx, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        PageWrapper wrapper = null;
        // Only "main" maps to a wrapper, so every other name returns null.
        if (pageName.equals(PAGE_MAIN)) {
            wrapper = new PageWrapper(TestActivity.class.getName());
        }
        if (wrapper != null) {
            return wrapper;
        } else {
            return null;
        }

    }

    /**
     * Does nothing, so the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    private static Observable<Boolean> ready() {
        // defer builds the emission at subscription time; it runs on the io scheduler and is
        // delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
