/*
 * Sets up the my-study component inside the app factory and handles its events. register records
 * the component id and subscribes the component to a logout event and a continue-study reminder
 * event. afterInit creates the helper singleton, builds the dependency graph, initialises DBFlow,
 * chooses the URL platform from the environment, and then initialises the shared e-learning and QA
 * configs. receiveEvent turns the reminder event into a continue-study request, which opens a
 * reminder activity when the result qualifies.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.depend.DaggerProEleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyDataModule;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.mystudy.ContinueStudyRemindActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.EleMyStudySdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 采用appfactory 方式初始化 部件.
 */
public class EleMyStudyAppHelper extends HermesAppHelper {
    public static final String LOG = "eleMystudyComponet";
    /**
     * A static singleton created when the class loads. afterInit calls create on it with the app
     * context, and that create is handled by the HermesAppHelper base.
     */
    private static final EleMyStudyAppHelper INSTANCE = new EleMyStudyAppHelper();

    public EleMyStudyAppHelper() {

    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Stores the component id in AppFactoryConfWrapper, then registers both events under that same
     * id. Only the logout registration passes the extra true argument.
     */
    public static void register(ComponentBase componentBase) {
        AppFactoryConfWrapper.setComponentId(componentBase.getId());
        //注册uc登出事件
        AppFactory
                .instance()
                .registerEvent(AppContextUtil.getContext(), "uc_on_logout", componentBase.getId(), "uc_on_logout", true);
        //注册显示连续学习提醒对话框事件
        AppFactory
                .instance()
                .registerEvent(AppContextUtil.getContext(), "show_continue_study_remind_dialog", componentBase.getId(), "show_continue_study_remind_dialog");
    }

    public static void onInit(Context context, ENV_TYPE env_type) {

    }

    /**
     * The order is fixed: create the helper, then build the component, DBFlow and platform through
     * onComponentInit, then pass the same environment to the shared configs.
     */
    public static void afterInit(Context context, ENV_TYPE env_type, ComponentBase componentBase) {
        INSTANCE.create(context);

        onComponentInit(context, env_type, componentBase.getId());

        initDependComponnent(context, env_type, componentBase);
    }

    /**
     * 接收事件
     */
    public static void receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // Only these two event names are acted on. Any other name returns without effect.
        if ("event_e_vr_learning_project".equals(eventName)) {
            UcOrganizationItem organizationItem = (UcOrganizationItem) mapScriptable.get("e_vr_learning_project");

        } else if ("show_continue_study_remind_dialog".equals(eventName)) {
            showContinueStudyRemindDialog(context);
        }
    }

    /**
     * 显示连续学习提醒对话框
     */
    private static void showContinueStudyRemindDialog(final Context context) {
        // Results are observed on the main thread, so the activity start in the callback runs
        // there. The reminder opens only for a non-null result whose total received stars exceed
        // 1: for example, 2 opens it, while 1 or 0 does not. The error callback swallows failures,
        // so a failed request shows nothing.
        ContinueStudyStore.get()
                          .requestContinueStudyInfo(0)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Action1<EleContinueStudyInfo>() {
                              @Override
                              public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                                  if (eleContinueStudyInfo != null && eleContinueStudyInfo.getTotalReceiveStar() > 1) {
                                      ContinueStudyRemindActivity.start(context);
                                  }
                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  //请求失败时不做其他处理
                              }
                          });
    }

    /**
     * 在部件销毁时调用.
     */
    public static void componentDestory() {

    }

    /**
     * Both shared configs receive the same environment value that initPlat uses for this module's
     * own platform.
     */
    private static void initDependComponnent(Context context, ENV_TYPE env_type, ComponentBase componentBase) {

        ElearningConfigs.init(env_type);
        EleQaConfig.getInstance()
                .init(env_type);


    }


    /**
     * Maps the app-factory environment to a URL platform. DEV goes to DEV. TEST, PRESSUER_TEST and
     * INTEGRATION go to TEST. FORMAL, FORMAL_B, UNKNOWN and any unlisted value go to RELEASE.
     * PRE_FORMAL and AWS go to their own platforms, and PARTY_HOME goes to DYEJIA. For example, an
     * INTEGRATION build sends its requests through the TEST platform.
     */
    private static void initPlat(ENV_TYPE env) {
        switch (env) {
            case DEV:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.DEV);
                break;
            case TEST:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case PRESSUER_TEST:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case INTEGRATION:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case FORMAL:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case FORMAL_B:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case UNKNOWN:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case PRE_FORMAL:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.AWS);
                break;
            case PARTY_HOME:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.DYEJIA);
                break;
            default:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
        }
    }

    /**
     * 组件初始化（带部件id）
     */
    public static void onComponentInit(Context context, ENV_TYPE env_type, String componentId) {

        // Builds the dependency graph around a data module that holds the context and a new
        // UcOkClient, and installs it in the manager component's Instance. This overload runs the
        // same steps as the two-argument one below.
        EleMyStudyManagerComponent.Instance
                .init(DaggerProEleMyStudyComponent
                        .builder()
                        .eleMyStudyDataModule(new EleMyStudyDataModule(context, new UcOkClient()))
                        .build());

        initDbFlow(context);
        initPlat(env_type);
    }

    /**
     * 组件初始化
     */
    public static void onComponentInit(Context context, ENV_TYPE env_type) {

        // Same sequence as the overload above: build the component, then DBFlow, then the
        // platform.
        EleMyStudyManagerComponent.Instance
                .init(DaggerProEleMyStudyComponent
                        .builder()
                        .eleMyStudyDataModule(new EleMyStudyDataModule(context, new UcOkClient()))
                        .build());

        initDbFlow(context);
        initPlat(env_type);
    }

    /**
     * Starts DBFlow with a default config for the context, then registers this module's generated
     * database holder so FlowManager knows its tables. The new DbflowBrite object is not stored
     * anywhere.
     */
    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleMyStudySdkGeneratedDatabaseHolder.class);
        new DbflowBrite();
    }



}
