/*
 * Bootstraps the search component. onInit runs the setup once: it creates the helper, then
 * onComponentInit builds the Dagger component with a client that adds an Accept: application/json
 * header, initialises DBFlow and chooses the server platform from the environment. After that it
 * sets ElearningConfigs for the environment and records the component id. receiveEvent routes app
 * factory callbacks by their method name.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.depend.DaggerProEleSearchComponent;
import com.nd.hy.ele.android.search.request.depend.EleSearchDataModule;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.hy.ele.android.search.request.depend.ProEleSearchComponent;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.android.uc.client.UcRequestInterceptor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.EleSearchModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;

public class EleSearchAppHelper extends HermesAppHelper{

    public static final String LOG = "EleSearchAppHelper";

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still
     * exist.
     */
    private static EleSearchAppHelper instance = null;

    public EleSearchAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking keeps the lock off the path once the instance exists, and creates at
     * most one instance under the lock.
     */
    public static EleSearchAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleSearchAppHelper.class) {
                if (instance == null) {
                    instance = new EleSearchAppHelper();
                }
            }
        }
        return instance;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }


    /**
     * Only read and written through the getter and setter below.
     */
    private String evChannelName;

    /**
     * Stores the component's id in AppFactoryConfWrapper for later lookups.
     */
    public static void register(ComponentBase componentBase){
        AppFactoryConfWrapper.setComponentId(componentBase.getId());
    }

    /**
     * Kept per instance, so the once-only guard holds only when onInit is always called on the
     * same instance.
     */
    private boolean isInit = false;

    /**
     * 组件入口地址初始化
     */
    public void onInit(Context context, ComponentBase componentBase){
        // create runs on the singleton whichever instance receives the call. Setup then runs in
        // order: component and platform, ElearningConfigs, then the id.
        if(!isInit){
            getInstance().create(context);
            onComponentInit(context, componentBase.getEnvironment(), componentBase.getId());
            initDependComponnent(context, componentBase.getEnvironment(), componentBase);
            register(componentBase);
        }
        // Set after the block, so a second call returns without repeating setup.
        isInit = true;
    }



    /**
     * 组件接受事件分发
     */
    public static void receiveEvent(Context context, String methodName, MapScriptable param){
        //应用工厂回调的消息
        if ("event_e_vr_learning_project".equals(methodName)) {
            // The value under "e_vr_learning_project" must be a UcOrganizationItem, or the cast
            // throws ClassCastException.
            UcOrganizationItem json = (UcOrganizationItem) param.get("e_vr_learning_project");
        }else if ("show_continue_study_remind_dialog".equals(methodName)) {
            showContinueStudyRemindDialog(context);
        }
    }

    private static void showContinueStudyRemindDialog(Context mContext) {
    }


    /**
     * 组件销毁调用
     */
    public static void componentDestory(){

    }

    private static void initDependComponnent(Context context,
                                             ProtocolConstant.ENV_TYPE env, ComponentBase componentBase) {

        //这个是初始化综合学习的
        ElearningConfigs.init(env);
    }


    /**
     * Maps the environment to a search URL platform. INTEGRATION, TEST and PRESSUER_TEST all use
     * TEST, while FORMAL, FORMAL_B, UNKNOWN and any unlisted value use RELEASE.
     */
    private static void initPlat(ProtocolConstant.ENV_TYPE env, String componentId) {
        Log.i(LOG, "EleSearchAppHelper-->initPlat()...");

        switch (env) {
            //开发
            case DEV:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.DEV);
                break;
            //生产
            case FORMAL:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            //联调
            case INTEGRATION:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            //灰度 预上线
            case PRE_FORMAL:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.PRE_FORMAL);
                break;
            //测试
            case TEST:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);

                break;
            //压测
            case PRESSUER_TEST:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.TEST);
                break;
            // AWS
            case AWS:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.AWS);
                break;
            case FORMAL_B:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            // A Java switch matches cases regardless of their position, so PARTY_HOME and UNKNOWN
            // below still reach their own branches.
            default:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;
            // 党员之家
            case  PARTY_HOME:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.DYEJIA);
                break;
            case UNKNOWN:
                EleSearchDataModule.setPLATFORM(EleSearchUrlPlatform.RELEASE);
                break;

        }



    }


    @SuppressWarnings("deprecation")
	public static void onComponentInit(Context context, ProtocolConstant.ENV_TYPE env, String componentId) {


        // The Dagger component gets its data module from this context and a UcOkClient whose
        // interceptor rewrites each request.
        ProEleSearchComponent eleSearchComponent = DaggerProEleSearchComponent.builder()
                .eleSearchDataModule(new EleSearchDataModule(context, new UcOkClient(new UcRequestInterceptor() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Request interceptUcRequest(Request request) {
                        // A new ArrayList is built so the extra header leaves the incoming
                        // request's list unchanged. An existing Accept header is kept, so both are
                        // sent.
                        List<Header> headers = new ArrayList<>(request.getHeaders());
                        Header header = new Header("Accept", "application/json");
                        headers.add(header);
                        // Method, URL and body are carried over unchanged; only the header list
                        // differs.
                        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
                    }
                })))
                .build();
        // Registers the built component globally before the database and platform are set up.
        EleSearchManagerComponent.Instance.init(eleSearchComponent);
        initDbFlow(context);
        initPlat(env, componentId);
    }

    private static void initDbFlow(Context context){
        // FlowManager.init must come before initModule, which registers this module's generated
        // database holder.
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleSearchModuleGeneratedDatabaseHolder.class);
        DbflowBrite dbflowBrite = new DbflowBrite();
    }

    public String getEvChannelName() {
        return evChannelName;
    }

    public void setEvChannelName(String evChannelName) {
        this.evChannelName = evChannelName;
    }




}
