/*
 * The component entry point for the Q&A module. onInit stores its ids and context in static fields
 * and registers a lazy ready observable. Subscribing to that observable runs init on an io thread,
 * which sets up the configs and the login event registration once. goPage and getPage dispatch on
 * the page name, and receiveEvent reposts a login success on EventBus.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.MineQaActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SdkComponent extends ComponentBase {
    /**
     * This static state is shared by onInit and the static init. init reads mConfigId,
     * mComponentid and mContext, so it only works after onInit has set them.
     */
    static boolean sHasInit = false;
    static String mConfigId = "";
    static String mComponentid = "";
    static Context mContext = null;

    public SdkComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        mConfigId = getComponentConfigBean().getConfigId();
        QaAppHelper.INSTANCE.create(getContext());
        mComponentid = getId();
        mContext = getContext();
        // The observable is deferred, so nothing in init runs until something subscribes under the
        // key eqa.
        LazyInitManager.putReadyObservable("eqa", ready());
    }

    @Override
    public void afterInit() {

    }

    /**
     * Because the method is synchronized and guarded by sHasInit, any call after the first is a
     * no-op. The flag is set only after all three steps finish, so if a step throws, the flag
     * stays unset and the next call tries again.
     */
    public static synchronized void init() {
        if (!sHasInit) {
            // 配置请求地址
            EleQaConfig.getInstance().init(
                    AppFactory.instance().getConfigManager().getEnvironment(),
                    mConfigId);
            ElearningConfigs.init(
                    AppFactory.instance().getConfigManager().getEnvironment());
            AppFactory.instance().registerEvent(mContext, "uc_on_login_success",
                    mComponentid, "uc_on_login_success");
            sHasInit = true;
        }
    }

    public static Observable<Boolean> ready() {

        // Each subscription runs init on the io scheduler and delivers true on the main thread;
        // after the first run, init returns at once.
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

    @Override
    public void onDestroy() {
        QaAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Page names are matched exactly, and unknown names do nothing.
        if (pageName.equals("main")) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } else if (pageName.equals("qa_list")) {
            Map<String, String> paramMap = pageUri.getParam();
            Bundle bundle = new Bundle();
            bundle.putString("course_name", paramMap.get("course_name"));
            // The URI's target_id parameter becomes custom_id; if the key is missing, null goes
            // into the bundle.
            bundle.putString("custom_id", paramMap.get("target_id"));
            ContainerActivity.start(context, MenuFragmentTag.QaFragment, bundle);
        } else if (pageName.equals("create_question")) {
            Map<String, String> paramMap = pageUri.getParam();
            // Passes target_id and course_name from the URI, in that order, with false as the last
            // argument.
            CreateQuestionActivity.start(getContext(), paramMap.get("target_id")
                    , paramMap.get("course_name"), false);
        } else if (pageName.equals("qacenter")) {
            MineQaActivity.start(context);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (pageName.equals("main")) {
            PageWrapper pageWrapper = new PageWrapper(MainActivity.class.getName());
            return pageWrapper;
        }
        // Only main has a page wrapper; any other name returns null.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String action,
                                         MapScriptable mapScriptable) {
        switch (action) {
            case "uc_on_login_success":
                // The post is sticky, so subscribers that register after the login still receive
                // it.
                EventBus.postEventSticky("ele_qa_login_success_and_refresh_data");
                break;
            default:
                break;
        }
        // Every action, handled or not, still goes to the base implementation, and its result is
        // returned.
        return super.receiveEvent(context, action, mapScriptable);
    }


}
