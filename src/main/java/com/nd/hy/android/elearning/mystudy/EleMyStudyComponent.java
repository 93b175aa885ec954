/*
 * Registers the my-study module with the app framework and routes its page requests. onInit stores
 * the component in the static sComponent, then builds a deferred readiness Observable that runs
 * init on the IO scheduler, publishes it to LazyInitManager under "emylearn", and subscribes to
 * start it at once. init is synchronized and guarded by sHasInit, so the helper setup runs once
 * however many subscribers there are. goPage sends logged-out users to the login page; otherwise
 * it routes by page name. Both goPage and getPage first set the process-wide
 * ModuleCallFactory.POLICY from the "policy" parameter.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.elearning.mystudy.entrance.EleMystudyEntranceActivity;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.enroll.EleMyStudyMyEnrollActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mine.EleMineActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

/**
 * 我的学习组件
 *
 */
public class EleMyStudyComponent extends ComponentBase {

    private static final String TAG = "EleMyStudyComponent";

    /**
     * Page names compared with PageUri.getPageName() in goPage; getPage matches its own string
     * literals instead.
     */
    private static final String MY_STUDY_MAIN = "main";
    private static final String MY_STUDY_LEARNING = "learning";
    private static final String MY_STUDY_LEARNED = "learned";
    private static final String MY_STUDY_SEARCH = "search";
    private static final String MY_STUDY_EXAM = "exam";
    private static final String MY_QA = "myqa";
    private static final String MY_ENROLL = "signup";
    private static final String MY_MINE = "mine";
    /**
     * Set by initLazy before ready() is subscribed; init reads its environment, so init must not
     * run before initLazy has stored a component.
     */
    public static ComponentBase sComponent;

    /**
     * Set only after both helper calls return, so if either throws, the next init call runs the
     * setup again.
     */
    private static boolean sHasInit;

    public EleMyStudyComponent() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only holds a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent subscribers to ready, such as the subscribe in initLazy and
     * one made through LazyInitManager, do the helper setup only once; later calls return at once.
     */
    public static synchronized void init() {
        if (sHasInit) {
            return;
        }
        Log.i(TAG, "mystudy module version:[7.0.2-rc8]");
        // Start time in milliseconds, used to log how long the two helper calls took.
        Long stime = new Date().getTime();
        // onInit runs before afterInit, and both get the application context rather than a
        // caller's context.
        EleMyStudyAppHelper.onInit(AppContextUtils.getContext(), sComponent.getEnvironment());
        EleMyStudyAppHelper.afterInit(AppContextUtils.getContext(), sComponent.getEnvironment(), sComponent);
        Log.i(TAG, "onInit=EleMyStudyComponent,,,," + String.valueOf(new Date().getTime() - stime));
        sHasInit = true;
    }

    /**
     * defer postpones init until subscription, and every subscription calls init again; sHasInit
     * makes the repeat calls cheap. Work runs on the IO scheduler, and the single true is
     * delivered on the Android main thread.
     */
    public static Observable<Boolean> ready(){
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
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 初始化
     */
    @Override
    public void onInit() {
        // Delegates to the static path, passing this instance as the component to store.
        initLazy(this);
    }

    public static void initLazy(ComponentBase componentBase){
        // Must come before ready() is subscribed, because init dereferences sComponent.
        sComponent = componentBase;
        Observable<Boolean> ready = ready();
        // Stored before the subscribe below, so the key is registered even if other code looks it
        // up while init is still running.
        LazyInitManager.putReadyObservable("emylearn", ready);
        // The Observable is cold, so this subscription is what actually starts init now; a later
        // subscriber gets true once init has finished.
        ready.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Uses the static sComponent, which onInit has set to this instance.
        EleMyStudyAppHelper.register(sComponent);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // The helper sees each event first; the return value still comes from the base class.
        EleMyStudyAppHelper.receiveEvent(context, methodName, param);
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void onDestroy() {
        // Does not reset sHasInit, so a later init call in the same process returns without
        // running the setup.
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // A logged-out user is sent to login, and the requested page and its policy parameter are
        // ignored.
        if (!UCManagerUtil.isUserLogin()) {
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        } else {
            // Sets the policy before any page starts, so the started screen and the
            // question-answer call see it.
            paramesRead(pageUri);
            // An if-chain on the page name; a name that matches no branch opens nothing.
            if (MY_STUDY_MAIN.equals(pageUri.getPageName())) {
                EleMyStudyActivity.start(context, true);
            } else if (MY_STUDY_LEARNING.equals(pageUri.getPageName())) {
                EleMyStudyLearningActivity.start(context);
            } else if (MY_STUDY_LEARNED.equals(pageUri.getPageName())) {
                EleMyStudyCompletedActivity.start(context);
            } else if (MY_STUDY_SEARCH.equals(pageUri.getPageName())) {
                EleKeywordSearchActivity.start(context);
            } else if (MY_STUDY_EXAM.equals(pageUri.getPageName())) {
                EleMyStudyExamCenterActivity.start(context);
            } else if (MY_QA.equals(pageUri.getPageName())) {
                //调起我的答案界面
                ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
            } else if (MY_ENROLL.equals(pageUri.getPageName())) {
                //我的报名
                EleMyStudyMyEnrollActivity.start(context,pageUri.getParamHaveURLDecoder("headerTitle"));
            } else if (MY_MINE.contentEquals(pageUri.getPageName())) {
                //我的界面
                EleMineActivity.start(context);
            }
        }
    }

    /**
     * Only a "policy" value equal to "mutual" in any letter case, for example "Mutual", selects
     * MUTUAL_CMP. A missing or other value selects PUB_CMP. The field is static, so the last call
     * wins for the whole process.
     */
    private void paramesRead(PageUri pageUri) {
        String policyTag = pageUri.getParamHaveURLDecoder("policy");
        // Calling equalsIgnoreCase on the literal means a null policyTag yields false and not a
        // NullPointerException.
        if ("mutual".equalsIgnoreCase(policyTag)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {

        // Adds nothing; only the Context overload passes events to the helper.
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Unlike goPage, this runs with no login check.
        paramesRead(pageUri);
        // Switching on a String needs a non-null page name.
        switch (pageUri.getPageName()) {
            case "main":
                return new PageWrapper(EleMyStudyActivity.class.getName());
            // "test" opens the entrance activity; every other name, such as "learning", falls back
            // to the main activity.
            case "test":
                return new PageWrapper(EleMystudyEntranceActivity.class.getName());
            default:
                return new PageWrapper(EleMyStudyActivity.class.getName());
        }
    }

    /**
     * 未使用，空实现
     *
     * @param pageUri
     * @param iCallBackListener
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }


}
