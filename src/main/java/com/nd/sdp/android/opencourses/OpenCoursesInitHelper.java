/*
 * Sets up the open-courses module once per process. initBuild creates the single helper and then
 * calls init, which is guarded by sHasInit under the class lock. init fills ECourseManager's cmp
 * routes, publishes an IPlatform whose base URL comes from component config or a fallback host,
 * starts the search-tag platform, builds AppFactoryConf and initializes ECourseManager. The routes
 * and host chosen depend on the component's isOpenCourse property and on whether the call comes
 * from a channel. afterInit is a separate step that is not guarded, and onDestroy tears down the
 * search-tag helper, AppFactoryConf and ECourseManager.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.common.IPlatform;
import com.nd.sdp.android.opencourses.common.OpenCoursesPlatform;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class OpenCoursesInitHelper extends HermesAppHelper {

    /**
     * Property key read under the open-course channel; it has the same text as
     * KEY_PR_TRAIN_BASE_HOST, and only the channel name tells the two lookups apart.
     */
    public static final String KEY_OPEN_COURSE_BASE_HOST = "host";
    /**
     * Channel name passed to getServerHost when isOpenCourse is true.
     */
    private static final String KEY_OPEN_COURSE_CHANNEL_NAME = "eopencourses";

    /**
     * Channel name passed to getServerHost when isOpenCourse is false.
     */
    private static final String KEY_PR_TRAIN = "eprtrain";
    public static final String KEY_PR_TRAIN_BASE_HOST = "host";

    /**
     * Stays the empty string unless readRuntime takes the non-open-course branch, where it is set
     * from the component's environment.
     */
    private static String prProjectId = "";

    private static final String DEFAULT_URL_HOST = "http://lessons-api.example";
    private static final String DEFAULT_PR_URL_HOST = "http://programs-api.example";


    /**
     * Assigned only by initBuild, so getHelper returns null until initBuild has run once.
     */
    private static OpenCoursesInitHelper helper;

    public static OpenCoursesInitHelper getHelper() {
        return helper;
    }

    /**
     * Set only as the last step of init, so if any earlier step throws, the next init call runs
     * the whole setup again.
     */
    private static boolean sHasInit = false;

    public OpenCoursesInitHelper() {
        super();
    }

    @Override
    protected void onInitialize(Context ctx) {
        super.onInitialize(ctx);
    }

    @Override
    protected void afterCreate() {
        EleSearchTagPlatformHelper.afterInit();
    }

    @Override
    protected void onDestroy() {
        EleSearchTagPlatformHelper.onDestroy();
        AppFactoryConf.destroy();
        ECourseManager.onDestroy();
    }

    public static String getPrProjectId() {
        return prProjectId;
    }

    public static void initBuild(Context context, ComponentBase componentBase) {
        initBuild(context, componentBase, false);
    }

    /**
     * The helper is created and given the context only on the first call; later calls still reach
     * init, which returns at once after a successful run.
     */
    public static void initBuild(Context context, ComponentBase componentBase, boolean isFromChannel) {
        if (helper == null) {
            helper = new OpenCoursesInitHelper();
            helper.create(context);
        }

        init(context, componentBase, isFromChannel);
    }

    /**
     * Being synchronized, two threads cannot both pass the sHasInit check and run the setup twice.
     * readRuntime runs first, so PLATFORM and the cmp routes are already set when
     * AppFactoryConf.build and ECourseManager.init run.
     */
    public static synchronized void init(Context context, ComponentBase componentBase, boolean isFromChannel) {
        if (sHasInit) {
            return;
        }

        AppFactoryConf.setSingleComponent(false);

        readRuntime(context, componentBase, isFromChannel);

        readAppFactoryConfig(componentBase);

        ECourseManager.init(context, componentBase);

        sHasInit = true;
    }

    private static void readRuntime(final Context context, ComponentBase componentBase, boolean isFromChannel) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        ProtocolConstant.ENV_TYPE envType = configManager.getEnvironment();
        String componentBaseId = componentBase.getId();

        // A missing isOpenCourse property counts as true, so the open-course branch is the
        // default.
        boolean isOpenCourse = componentBase.getComponentConfigBean().getPropertyBool("isOpenCourse", true);
        String baseUrl;

        if (isFromChannel) {
            ECourseManager.cmp_my_study_search = "cmp://" + componentBaseId + "/";
        } else {
            ECourseManager.cmp_my_study_search = "cmp://com.nd.sdp.component.ele-my-study/";
        }

        // Only one of cmp_course_study or cmp_pr_train is assigned per run, and the other keeps
        // whatever value it held before.
        if (isOpenCourse) {

            if (isFromChannel) {
                ECourseManager.cmp_course_study = "cmp://" + componentBaseId + "/";
            } else {
                if (AppFactoryConf.isVrLanLearn()) {
                    ECourseManager.cmp_course_study = "cmp://com.nd.sdp.component.el-vr-language/";
                } else {
                    ECourseManager.cmp_course_study = "cmp://com.nd.sdp.component.elearning-course/";
                }
            }

            String tempOpenCourseBaseHost = EleConfigPropertyUtils.getServerHost(componentBaseId, KEY_OPEN_COURSE_CHANNEL_NAME, KEY_OPEN_COURSE_BASE_HOST);
            // A null, empty or whitespace-only configured host falls back to DEFAULT_URL_HOST.
            if (null == tempOpenCourseBaseHost || tempOpenCourseBaseHost.trim().equals("")) {
                tempOpenCourseBaseHost = DEFAULT_URL_HOST;
            }
            baseUrl = tempOpenCourseBaseHost;

        } else {

            if (isFromChannel) {
                ECourseManager.cmp_pr_train = "cmp://" + componentBaseId + "/";
            } else {
                ECourseManager.cmp_pr_train = "cmp://com.nd.sdp.component.prtraining/";
            }


            String tempOpenCourseBaseHost = EleConfigPropertyUtils.getServerHost(componentBaseId, KEY_PR_TRAIN, KEY_PR_TRAIN_BASE_HOST);
            // The same fallback rule applies with DEFAULT_PR_URL_HOST.
            if (null == tempOpenCourseBaseHost || tempOpenCourseBaseHost.trim().equals("")) {
                tempOpenCourseBaseHost = DEFAULT_PR_URL_HOST;
            }

            baseUrl = tempOpenCourseBaseHost;

            // The project id follows the component's own environment; FORMAL, AWS and any other
            // value fall into the default case.
            switch (componentBase.getEnvironment()){
                case DEV:
                    prProjectId = "YOUR_DEV_PROJECT_ID";
                    break;
                case TEST:
                    prProjectId = "YOUR_TEST_PROJECT_ID";
                    break;
                case PRE_FORMAL:
                    prProjectId = "YOUR_PRE_FORMAL_PROJECT_ID";
                    break;
                default:
                    prProjectId = "YOUR_FORMAL_PROJECT_ID";
                    break;
            }
        }

        // baseUrl is assigned exactly once in either branch, so the anonymous platform can capture
        // it and always returns the host fixed at init.
        AppFactoryConf.PLATFORM = new IPlatform() {
            @Override
            public String getBaseUrl() {
                return baseUrl;
            }
        };

        // The search-tag platform takes the environment from the AppFactory config manager, not
        // from componentBase as the project id does.
        EleSearchTagPlatform eleSearchTagPlatform = new EleSearchTagPlatform.Builder()
                .setEnvironment(envType).build();
        EleSearchTagPlatformHelper.onInit(context, eleSearchTagPlatform);
    }

    private static void readAppFactoryConfig(ComponentBase componentBase) {
        AppFactoryConf.build();
    }

    /**
     * Not guarded by sHasInit, so each call runs ECourseManager.afterInit and
     * ElearningConfigs.init again.
     */
    public static void afterInit(Context context, ComponentBase base) {
        ECourseManager.afterInit(context, base);
        ElearningConfigs.init(base);
    }

    /**
     * Maps each listed environment to the same-named platform, and any other value to FORMAL. A
     * null envType throws NullPointerException at the first equals call.
     */
    public static OpenCoursesPlatform convertToOpenCoursesPlatform(ProtocolConstant.ENV_TYPE envType) {
        if (envType.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
            return OpenCoursesPlatform.PRE_FORMAL;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
            return OpenCoursesPlatform.FORMAL;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.DEV)) {
            return OpenCoursesPlatform.DEV;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.TEST)) {
            return OpenCoursesPlatform.TEST;
        } else if (envType.equals(ProtocolConstant.ENV_TYPE.AWS)) {
            return OpenCoursesPlatform.AWS;
        } else {
            return OpenCoursesPlatform.FORMAL;
        }
    }


    /**
     * Both delegate factories below pass this same key, so activities and fragments of this module
     * share one lazy-init identifier.
     */
    public static final String KEY_LAZY_INIT_OPEN_COURSE = "open_course";

    public static RxPageDelegate getLazyActivityDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(host, callback, KEY_LAZY_INIT_OPEN_COURSE);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(host, callback, KEY_LAZY_INIT_OPEN_COURSE);
    }
}
