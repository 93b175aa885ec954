/*
 * Boots and tears down the train certification component and routes platform events into the app's
 * event bus. onInit runs once under a lock: it builds the platform singleton and the component URL
 * base from the environment and the configured server host, sets up the search, evaluation,
 * collection and share modules, creates the app helper and starts DBFlow. afterInit stores the
 * mutual-frame flag and registers events that AppFactory later delivers to receiveEvent, which
 * turns them into bus posts or a course-choice step. getTrainComponentUrl depends on the URL base
 * that onInit fills in, and destroy releases the helper, search and server-time state.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.TrainCertificationAppHelper;
import com.nd.hy.android.e.train.certification.library.TrainCertificationPropertyHelper;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.fragment.ShowChooseCourseHelper;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.e.train.certification.data.config.TrainCertificationPlatform;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.ETrainCertificationGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 工程启动相关
 */

public class TrainLaunchUtil {

    /**
     * Written only by afterInit and read through isMutualFrameInit; it is false until afterInit
     * runs.
     */
    private static boolean sIsMutualFrameInit;
    /**
     * Set only after every setup step in onInit finishes, so a call that throws midway leaves it
     * false and the next call repeats the setup.
     */
    private static boolean sHasInit;
    /**
     * Stays empty until initPlatform runs, so a URL built earlier starts with "etraincert?" alone.
     */
    private static String mComponentUrlBase = "";
    public static final String KEY_LAZY_INIT_E_TRAIN = "e_train_certification";
    /**
     * This channel and key are used to look up the configured server host in initPlatform.
     */
    private static String E_TRAIN_CHANNEL_NAME = "train2";
    private static String HOST_KEY = "host";

    public TrainLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized together with sHasInit keeps concurrent callers from running the setup twice.
     * The platform is set up before the app helper is created and the database is started.
     */
    public static synchronized void onInit(Context context, ComponentBase component) {
        if (!sHasInit) {
            initPlatform(context, component);
            TrainCertificationAppHelper.getInstance().create(context);
            initDBFlow(context);
            sHasInit = true;
        }
    }

    /**
     * Each event is registered under the component id with its own name as the handler name,
     * matching the names receiveEvent compares against. ELENROLL_STATE_CHANGE is handled there but
     * is not registered here.
     */
    public static void afterInit(Context context, ComponentBase component, boolean isMutualFrameInit) {
        ElearningConfigs.init(component);
        sIsMutualFrameInit = isMutualFrameInit;
        AppFactory.instance().registerEvent(context, "before_action_event", component.getId(), "before_action_event", true);
        // 监听支付证据码相关结果
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", component.getId(), "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);
        AppFactory.instance().registerEvent(context, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", component.getId(), "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);
        AppFactory.instance().registerEvent(context, "uc_on_login_success", component.getId(), "uc_on_login_success", true);
        AppFactory.instance().registerEvent(context, "uc_on_logout", component.getId(), "uc_on_logout", true);

    }

    public static boolean isMutualFrameInit() {
        return sIsMutualFrameInit;
    }

    /**
     * The generated database holder is registered after the global FlowManager setup.
     */
    private static void initDBFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(ETrainCertificationGeneratedDatabaseHolder.class);
    }


    private static void initPlatform(Context context, ComponentBase component) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        ProtocolConstant.ENV_TYPE envType = configManager.getEnvironment();
        IConfigBean configBean = component.getComponentConfigBean();
        String componentId = configBean.getConfigId();
        mComponentUrlBase = "cmp://" + componentId + "/";
        String serverHost = EleConfigPropertyUtils.getServerHost(componentId, E_TRAIN_CHANNEL_NAME, HOST_KEY);
        TrainCertificationPlatform trainCertificationPlatform = new TrainCertificationPlatform.Builder().setBaseUrl(TrainCertificationPropertyHelper.getBaseUrl(envType, serverHost)).build();
        TrainCertificationPlatform.setInstance(trainCertificationPlatform);

        // 初始化搜索
        EleSearchTagPlatform eleSearchTagPlatform = new EleSearchTagPlatform.Builder()
                .setEnvironment(envType)
                .build();
        EleSearchTagPlatformHelper.onInit(context, eleSearchTagPlatform);
        EleSearchTagPlatformHelper.afterInit();
        // 初始化评论
        EleEvaluationConfig.getInstance().init(envType);
        EleCollectionConfig.getInstance().init(component);
        // 初始化分享组件
        EleShareAppHelper.getInstance().init(context, envType);
    }


    /**
     * 获取当前组件的url基准路径
     */
    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    public static String getTrainComponentUrl(String trainId) {
        String cmpTrainUrl = getComponentUrlBase() + "etraincert?egoPageName=ELTrainMainViewController&trainId=" + trainId;
        return cmpTrainUrl;
    }

    /**
     * Event names are matched ignoring case. Login success and enroll state changes both post a
     * sticky REFRESH_TRAIN_LIST.
     */
    public static void receiveEvent(Context context, String eventName, MapScriptable eventArgv) {
        if ("uc_on_login_success".equalsIgnoreCase(eventName)) {
            //刷新列表
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        } else if ("uc_on_logout".equalsIgnoreCase(eventName)) {
            if (eventArgv != null && TextUtils.equals(eventArgv.get("success").toString(), "true")){

            }
        } else if ("before_action_event".equalsIgnoreCase(eventName)) {
            // Both values are cast to String, so a non-String value throws ClassCastException.
            String source = (String) eventArgv.get("before_action_source");
            String id = (String) eventArgv.get("before_action_id");
            // The course-choice step runs only for source "trainSource" and only when the context
            // is a FragmentActivity; otherwise the event is ignored.
            if ("trainSource".equals(source)) {
                if (context instanceof FragmentActivity){
                    FragmentActivity activity = (FragmentActivity) context;
                    ShowChooseCourseHelper.onBeforeOpenResourse(activity, id);
                }
            }

        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS".equalsIgnoreCase(eventName)) {
            // 支付凭证成功
            String objType = (String) eventArgv.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Only certificates used for object type "train" post COIN_UNLOCK_SECCESS; other types
            // are ignored.
            if("train".equals(objType)){
                EventBus.postEvent("COIN_UNLOCK_SECCESS");
            }
        } else if ("ELENROLL_STATE_CHANGE".equalsIgnoreCase(eventName)) {
            //刷新列表
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR".equalsIgnoreCase(eventName)) {
        }
    }

    /**
     * Clearing the server-time state here lets ETrainCertificationServerTimeUtils.init run its
     * setup again.
     */
    public static void destroy() {
        TrainCertificationAppHelper.getInstance().destroy();
        EleSearchTagPlatformHelper.onDestroy();
        ETrainCertificationServerTimeUtils.destroy();
    }

}
