/*
 * Performs the specialty course module's one-time setup and event wiring through static methods on
 * a single helper instance. onInit creates that instance with the application context, builds the
 * Dagger dependency graph, initializes DBFlow with this module's generated database holder, picks
 * the server platform from the component environment, and then configures the shared e-learning
 * and evaluation settings. afterInit registers the component for the enrollment state event, and
 * receiveEvent reposts that event on the in-app EventBus. onInit is expected to run once, from the
 * component's guarded init, before afterInit registers events.
 */
package com.nd.hy.android.elearning.specialtycourse;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.elearning.specialtycourse.request.config.ElSpecialtyCourseUrlPlatform;
import com.nd.hy.android.elearning.specialtycourse.request.depend.DaggerProElSpecialtyCourseComponent;
import com.nd.hy.android.elearning.specialtycourse.request.depend.ElSpecialtyCourseDataModule;
import com.nd.hy.android.elearning.specialtycourse.request.depend.ElSpecialtyCourseManagerComponent;
import com.nd.hy.android.elearning.specialtycourse.utils.AppFactoryConfWrapper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.SpecialtyCourseGeneratedDatabaseHolder;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public class ElSpecialtyCourseInitHelper extends HermesAppHelper {
    /**
     * The only instance; onInit calls create on it with the application context.
     */
    private static final ElSpecialtyCourseInitHelper INSTANCE = new ElSpecialtyCourseInitHelper();
    public static final String LOG = "ElSpecialtyCourseInitHelper";

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Empty, so destroying the channel releases nothing set up here.
     */
    public static void componentDestory() {

    }

    public static void onInit(ComponentBase component) {
        INSTANCE.create(AppContextUtils.getContext());
        onComponentInit(component);
        initDependComponnent(component);
    }

    public static void afterInit(ComponentBase component) {
        register(component);
    }

    private static void onComponentInit(ComponentBase component) {

        // The data module gets the application context and a new UcOkClient, and the built graph
        // is handed to the manager singleton for later injection.
        ElSpecialtyCourseManagerComponent.Instance.init(DaggerProElSpecialtyCourseComponent.builder()
                .elSpecialtyCourseDataModule(new ElSpecialtyCourseDataModule(AppContextUtil.getContext(), new UcOkClient())).build());
        //初始化db
        initDbFlow(AppContextUtil.getContext());
        //初始化environment
        initPlat(component.getEnvironment());
    }

    private static void initDependComponnent(ComponentBase component) {
        // Both shared configurations take the same environment value that initPlat used.
        ElearningConfigs.init(component.getEnvironment());
        EleEvaluationConfig.getInstance().init(component
                .getEnvironment());
    }


    public static void register(ComponentBase component) {
        // Stores the component id first, then subscribes that id to the enrollment state event;
        // receiveEvent below matches the same string as its action.
        AppFactoryConfWrapper.setComponentId(component.getId());
        AppFactory.instance().registerEvent(AppContextUtil.getContext(),
                "ELENROLL_STATE_CHANGE",
                component.getId(),
                "ELENROLL_STATE_CHANGE", true);
    }

    public static void receiveEvent(Context pContext, String action, MapScriptable nativeObject) {
        //选课结果监听事件
        if ("ELENROLL_STATE_CHANGE".equals(action)) {
            // Reposted under the same name so listeners on the in-app bus receive it; any other
            // action is ignored.
            EventBus.postEvent("ELENROLL_STATE_CHANGE");
        }
    }

    /**
     * 初始化db
     */
    private static void initDbFlow(Context contextApplication) {
        // A default configuration built from the context; the generated holder is registered
        // separately on the next lines.
        FlowConfig flowConfig = new FlowConfig.Builder(contextApplication)
                .build();

        FlowManager.init(flowConfig);
        FlowManager.initModule(SpecialtyCourseGeneratedDatabaseHolder.class);
         new DbflowBrite();
    }

    private static void initPlat(ProtocolConstant.ENV_TYPE envType) {
        // PRESSUER_TEST and INTEGRATION share the TEST platform; FORMAL, FORMAL_B, UNKNOWN and any
        // unlisted value use RELEASE; PARTY_HOME maps to DYEJIA. A null environment throws
        // NullPointerException at the enum switch.
        switch (envType) {
            case DEV:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.DEV);
                break;
            case TEST:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.TEST);
                break;
            case PRESSUER_TEST:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.TEST);
                break;
            case INTEGRATION:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.TEST);
                break;
            case FORMAL:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.RELEASE);
                break;
            case FORMAL_B:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.RELEASE);
                break;
            case UNKNOWN:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.RELEASE);
                break;
            case PRE_FORMAL:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.AWS);
                break;
            case PARTY_HOME:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.DYEJIA);
                break;
            default:
                ElSpecialtyCourseDataModule.setPLATFORM(ElSpecialtyCourseUrlPlatform.RELEASE);
                break;
        }
    }

}
