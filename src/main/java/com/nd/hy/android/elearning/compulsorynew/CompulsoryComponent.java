/*
 * Serves as the platform component entry for compulsory learning. onInit passes itself to
 * initLazy, which stores it in sComponent, registers a deferred ready observable with
 * LazyInitManager and subscribes right away, so the one-time init runs on the IO scheduler.
 * afterInit then sets up the badge helper in standalone mode. Page requests go two ways: goPage
 * opens the rank or task-detail activities, and getPage maps "main" and "skin_test" to activity
 * wrappers. Badge registration, badge changes and host events are all passed on to BadgetHelper.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.common.SchedulerFactory;
import com.nd.hy.android.elearning.compulsorynew.view.MainActivity;
import com.nd.hy.android.elearning.compulsorynew.view.TestActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.TaskRankActivity;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

public class CompulsoryComponent extends ComponentBase implements IBadget {

    /**
     * Shared by both start paths; init reads its environment, so initLazy must set it before init
     * runs.
     */
    public static ComponentBase sComponent;

    private static final String COMPULSORY_LEARNING = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/";
    public static final String TASK_ID = "taskid";
    private static final String COMPULSORY_LEARNING_SPLASH = "splash";
    private static final String COMPULSORY_LEARNING_AFTER_LOGIN = "afterlogin";
    private static final String COMPULSORY_LEARNING_SKIN_TEST = "skin_test";
    private static final String COMPULSORY_LEARNING_MAIN = "main";
    public static final String GO_UC_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false&login_success_page=cmp://com.nd.sdp.elearning.force-learning/afterlogin";
    public static final String GO_FACTORY_MAIN_COMPONENT = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
    private static final String COMPULSORY_LEARNING_RANK_SUMMARY = "force-learning_ranksummary_new";
    private static final String COMPULSORY_LEARNING_TASK_DETAIL = "force-learning_taskdetail_new";
    private static final String TAG = "CompulsoryComponent";
    /**
     * Set only after all init steps finish, so if a step throws, the flag stays false and the next
     * ready() subscription tries again.
     */
    private static boolean sHasInit;

    @Override
    public void onInit() {
        initLazy(this);
    }


    public static void initLazy(ComponentBase component) {
        sComponent = component;
        Observable<Boolean> ready = ready();
        // Registers the same observable under the key "eforcelearn2", so other code can wait on
        // it, and every subscription calls init again.
        LazyInitManager.putReadyObservable("eforcelearn2", ready);
        // Subscribing here starts init at once; later subscribers return early through sHasInit.
        ready.subscribe();
    }

    /**
     * Synchronized, so a second subscriber arriving during init waits and then sees sHasInit
     * already true.
     */
    public static synchronized void init() {

        if (sHasInit) return;

        Ln.d("CompulsoryComponent init start");
        Long stime = new Date().getTime();

        ProtocolConstant.ENV_TYPE envType = sComponent.getEnvironment();
        CompulsoryInitHelper.initCompulsoryEnv(envType, sComponent);
        CompulsoryInitHelper.initBuild(AppContextUtils.getContext());
        // Logs how many milliseconds the environment and build setup took, measured from stime.
        Log.i("CompulsoryComponent", "onInit=CompulsoryComponent,,,," + String.valueOf(new Date().getTime() - stime));


        Ln.d("CompulsoryComponent init end");

        sHasInit = true;

    }

    public static Observable<Boolean> ready() {
        // defer holds init back until subscription; it runs on the IO scheduler and true is
        // delivered on the Android main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {


                init();

                return Observable.just(true);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void onDestroy() {
        CompulsoryInitHelper.componentDestory();
    }

    /**
     * Scene 页面跳转需求
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Ignores a null uri and any protocol other than "cmp".
        if (pageUri != null && pageUri.getProtocol().equals("cmp")) {
            // "afterlogin" is compared with its query string removed, so "afterlogin?from=x"
            // matches; "splash" is compared as given. Both are swallowed, and every other page
            // name goes to goPageProcess.
            if (COMPULSORY_LEARNING_AFTER_LOGIN.equals(deleteParamData(pageUri.getPageName()))) {
            } else if (COMPULSORY_LEARNING_SPLASH.equals(pageUri.getPageName())) {
            } else {
                goPageProcess(context, pageUri);
            }

        }
    }

    /**
     * Page names other than rank summary and task detail open nothing.
     */
    public static void goPageProcess(Context context, PageUri pageUri) {
        if (COMPULSORY_LEARNING_RANK_SUMMARY.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, TaskRankActivity.class);
            context.startActivity(intent);
            return;
        } else if (COMPULSORY_LEARNING_TASK_DETAIL.equals(pageUri.getPageName())) {
            // The shared provider is cleared before the new id is stored, so the detail activity
            // started next reads this task's id.
            CurrentTaskProvider.INSTANCE.clear();
            // The "taskid" parameter is URL-decoded, so an escaped id reaches the provider in
            // plain form.
            String taskId = pageUri.getParamHaveURLDecoder(TASK_ID);

            CurrentTaskProvider.INSTANCE.setCurrentTaskId(taskId);
            Intent intent = new Intent(context, TaskDetailActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Scene 页面跳转需求
     */
    public static boolean goPageProcessReturn(Context context, PageUri pageUri) {
        // Does the same routing as goPageProcess but reports whether the page name matched, which
        // the channel helper passes back to its host.
        boolean hasMathed = false;

        if (COMPULSORY_LEARNING_RANK_SUMMARY.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, TaskRankActivity.class);
            context.startActivity(intent);
            hasMathed = true;
        } else if (COMPULSORY_LEARNING_TASK_DETAIL.equals(pageUri.getPageName())) {
            CurrentTaskProvider.INSTANCE.clear();
            String taskId = pageUri.getParamHaveURLDecoder(TASK_ID);

            CurrentTaskProvider.INSTANCE.setCurrentTaskId(taskId);
            Intent intent = new Intent(context, TaskDetailActivity.class);
            context.startActivity(intent);
            hasMathed = true;

        }
        return hasMathed;
    }

    /**
     * 删除url后的param参数,去掉问号
     *
     * @param pageUrl url
     * @return
     */
    private String deleteParamData(String pageUrl) {
        // Returns a null or empty input unchanged.
        if (TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        if (pageUrl.contains("?")) {
            // The brackets make "?" a literal in the regex. "afterlogin?from=uc" splits to
            // "afterlogin", and "?abc" gives an empty string.
            String[] pageUrlArray = pageUrl.split("[?]");
            if (pageUrlArray != null && pageUrlArray.length > 1) {
                return pageUrlArray[0];
            }
            // Reached when nothing follows the "?", as with "afterlogin?": split drops the
            // trailing empty part and leaves one element, so the result is null.
            return null;
        }
        return pageUrl;


    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // "main" maps to MainActivity and "skin_test" to TestActivity, each wrapped by class name;
        // any other page, or a protocol other than "cmp", gives null.
        if (pageUri != null && pageUri.getProtocol().equals("cmp")) {
            if (COMPULSORY_LEARNING_MAIN.equals(pageUri.getPageName())) {
                return new PageWrapper(MainActivity.class.getName());
            } else if (COMPULSORY_LEARNING_SKIN_TEST.equals(pageUri.getPageName())) {
                return new PageWrapper(TestActivity.class.getName());
            }
        }

        return null;
    }

    @Override
    public void afterInit() {
        Ln.d("CompulsoryComponent afterInit start");

        // Passes false to mark the standalone start path, then runs the shared post-init setup
        // with this component's environment and id.
        BadgetHelper.INSTANCE.initBadget(false, this.getId());
        CompulsoryInitHelper.afterInit(AppContextUtils.getContext(), this.getEnvironment(), this.getId(), this);
        BadgetHelper.INSTANCE.afterInit(this.getContext(), this.getId(), CompulsoryComponent.COMPULSORY_LEARNING_MAIN);

        Ln.d("CompulsoryComponent afterInit end");


    }

    @Override
    public BadgetStatus queryBadget(String pageName) {


        return null;
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {

        BadgetHelper.INSTANCE.registerBadgetChange(pageName, listener);

    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {

        BadgetHelper.INSTANCE.unRegisterBadgetChange(pageName, listener);

    }

    /**
     * The status reaches a listener only if a page named "forcestudy" or "main" has registered.
     */
    public void changeBadget(String pageName, String value, boolean isShow, ProtocolConstant.TYPE_BADGET type) {
        BadgetHelper.INSTANCE.changeBadget(pageName, value, isShow, type);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // BadgetHelper handles the event first; the base class result is returned unchanged, so
        // the helper does not alter the reply map.
        BadgetHelper.INSTANCE.receiveEvent(context, methodName, param);
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void loginInEvent(MapScriptable param) {

        // Re-runs the badge helper's after-init for the main page on each login, before the base
        // class handles the event.
        BadgetHelper.INSTANCE.afterInit(this.getContext(), this.getId(), CompulsoryComponent.COMPULSORY_LEARNING_MAIN);

        super.loginInEvent(param);
    }
}
