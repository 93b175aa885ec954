/*
 * Connects the evaluation feature to the app-factory component system. onInit stores the
 * component's config id and registers a deferred readiness observable. When that observable is
 * subscribed, init sets up the shared evaluation config and the e-learning environment once.
 * goPage routes by page name: "main" opens the demo list, and "evaluation_list" reads ids from the
 * page parameters, stores them in the shared config and opens the evaluation fragment with the
 * target id. getPage returns a wrapper only for "main".
 */
package com.nd.hy.android.ele.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EvaluationSdkComponent extends ComponentBase {

    private static final String TAG = "EleAppraise";
    /**
     * Makes init run its setup once per process, even though every subscription to ready() calls
     * it.
     */
    static boolean sHasInit = false;
    /**
     * Filled by onInit and read by init, so an init that runs before onInit passes an empty config
     * id.
     */
    static String mConfigId = "";

    public EvaluationSdkComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        mConfigId = getComponentConfigBean().getConfigId();
        EvaluationAppHelper.INSTANCE.create(AppContextUtils.getContext());
        // Only registers the observable instead of calling init here, so the setup runs when the
        // registered observable is subscribed.
        LazyInitManager.putReadyObservable("eevaluation", ready());
    }

    @Override
    public void afterInit() {

    }

    /**
     * The method is synchronized along with the flag check, so concurrent callers cannot both run
     * the setup.
     */
    public synchronized static void init() {
        if (!sHasInit) {
            EleEvaluationConfig.getInstance().init(AppFactory.instance().getConfigManager().getEnvironment(), mConfigId);
            ElearningConfigs.init(AppFactory.instance().getConfigManager().getEnvironment());
            sHasInit = true;
        }
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription. The work runs on the IO scheduler, and the
        // single true value is delivered on the Android main thread.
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
        EvaluationAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            Log.e(TAG, "page name is null or empty");
        } else {
            if (pageName.equals("main")) {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            } else if (pageName.equals("evaluation_list")) {
                Map<String, String> params = pageUri.getParam();
                if (params != null && !params.isEmpty()) {
                    /*
                    可能的用法
                    cmp://com.nd.sdp.component.elearning-appraise/evaluation_list?custom_type=课程资源的业务类型&custom_id=课程资源id&target_id=评价对象id
                     */
                    String customId = params.get("custom_id");
                    String customType = params.get("custom_type");
                    String targertId = params.get("target_id");
                    // Optional. When it is absent or empty, the user may evaluate. Otherwise
                    // Boolean.parseBoolean applies, so only "true" in any letter case allows it;
                    // for example, "yes" gives false.
                    String canEvaluate = params.get("can_evaluate");
                    boolean can = true;
                    if (!TextUtils.isEmpty(canEvaluate)) {
                        can = Boolean.parseBoolean(canEvaluate);
                    }
                    // Set before the id check, so the flag changes even when the page is then not
                    // opened.
                    EleEvaluationConfig.getInstance().setCanUserEvaluate(can);
                    // All three ids are required. If one is missing, it is logged and nothing
                    // opens.
                    if (isParamExists(targertId, customId, customType)) {
                        initConfig(customId, customType);
                        Bundle bundle = new Bundle();
                        bundle.putString("target_id", targertId);
                        ContainerActivity.start(context, MenuFragmentTag.EvaluationFragment, bundle);
                    }
                } else {
                    Log.e(TAG, "page params is null or empty");
                }
            }
        }
    }

    /**
     * Checks target id, custom id and custom type in that order, and logs only the first one that
     * is null or empty.
     */
    private boolean isParamExists(String targetId, String customId, String customType) {
        boolean isExists = false;
        if (TextUtils.isEmpty(targetId)) {
            Log.e(TAG, "targetId is null or empty");
        } else if (TextUtils.isEmpty(customId)) {
            Log.e(TAG, "customId is null or empty");
        } else if (TextUtils.isEmpty(customType)) {
            Log.e(TAG, "customType is null or empty");
        } else {
            isExists = true;
        }
        return isExists;
    }

    /**
     * Replaces the shared IConfig with a new one that holds just this custom id and type.
     */
    private void initConfig(String customId, String customType) {
        IConfig iConfig = new IConfig();
        iConfig.setCustomId(customId);
        iConfig.setCustomType(customType);
        EleEvaluationConfig.getInstance().initConfig(iConfig);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Only "main" yields a wrapper; every other name returns null.
        if (pageName.equals("main")) {
            return new PageWrapper(MainActivity.class.getName(), pageUri);
        }
        return null;
    }
}
