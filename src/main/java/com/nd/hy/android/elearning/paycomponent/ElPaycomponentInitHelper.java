/*
 * Connects the payment component to the host app framework and routes the framework's events into
 * the pay flow. onInit creates the helper, then builds the Dagger data component with a new
 * UcOkClient, sets up DBFlow, picks the backend URL platform from the host environment and finally
 * initialises ElearningConfigs. afterInit then registers the pay-confirm and pay-result events.
 * receiveEvent handles those events: a confirm event opens PayLoadingActivity, and a result event
 * is acted on only when its source component id equals the value stored in Constant. Process-wide
 * state lives in Constant's static fields and in the stored MapScriptable.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.payment.PayLoadingActivity;
import com.nd.hy.android.elearning.paycomponent.payment.PayLoadingForConfirmActivity;
import com.nd.hy.android.elearning.paycomponent.request.config.ElPayCompoentUrlPlatform;
import com.nd.hy.android.elearning.paycomponent.request.depend.DaggerProElPayComponentComponent;
import com.nd.hy.android.elearning.paycomponent.request.depend.ElPayCompoentManagerComponent;
import com.nd.hy.android.elearning.paycomponent.request.depend.ElPayComponentDataModule;
import com.nd.hy.android.elearning.paycomponent.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.paycomponent.utils.StringUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.ElePayComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public class ElPaycomponentInitHelper extends HermesAppHelper {
    public static final String LOG = "ElPaycomponentInitHelper";
    /**
     * Created eagerly when the class loads; onInit uses it to call create with the application
     * context.
     */
    private static final ElPaycomponentInitHelper INSTANCE = new ElPaycomponentInitHelper();

    /**
     * Name under which failed pay results are passed on to other components; it is the same string
     * as Constant.EL_PAYCT_EVENT_PAY_RESULT.
     */
    public static final String PAYCT_EVENT_PAY_RESULT = "payct_event_pay_result";

    public ElPaycomponentInitHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void showLoading(Context context) {

    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    public static void componentDestory() {
    }

    /**
     * The order matters: the helper is created first, then the data component, database and
     * platform are set up, and ElearningConfigs comes last. Event registration is left to
     * afterInit.
     */
    public static void onInit(ComponentBase componentBase) {

        INSTANCE.create(AppContextUtils.getContext());
        onComponentInit(componentBase);
        initDependComponnent(componentBase);

    }

    /**
     * Meant to run after onInit, once the component id is known to the framework.
     */
    public static void afterInit(ComponentBase componentBase) {
        register(componentBase);

    }

    private static void onComponentInit(ComponentBase componentBase) {

        // The Dagger component is built once for each init call and gets the context plus a fresh
        // UcOkClient through ElPayComponentDataModule.
        ElPayCompoentManagerComponent.Instance.init(DaggerProElPayComponentComponent.builder()
                .elPayComponentDataModule(new ElPayComponentDataModule(AppContextUtil.getContext(), new UcOkClient()))
                .build());
        initDbFlow(AppContextUtil.getContext());
        initPlat(componentBase.getEnvironment());

    }

    private static void initDependComponnent(final ComponentBase componentBase) {
        ElearningConfigs.init(componentBase.getEnvironment());
    }

    /**
     * The component id is stored before the two subscriptions are made. Each event is routed back
     * to a handler with the same name as the event, which receiveEvent then compares against
     * methodName.
     */
    public static void register(ComponentBase componentBase) {
        AppFactoryConfWrapper.setComponentId(componentBase.getId());
        Ln.d("componentBase.getId():" + componentBase.getId());

        AppFactory.instance().registerEvent(
                AppContextUtils.getContext(),
                Constant.EL_PAYCT_EVENT_PAY_CONFIRM,
                componentBase.getId(),
                Constant.EL_PAYCT_EVENT_PAY_CONFIRM, false);

        AppFactory.instance().registerEvent(
                AppContextUtils.getContext(),
                Constant.PAYMENT_EVENT_PAY_RESULT,
                componentBase.getId(),
                Constant.PAYMENT_EVENT_PAY_RESULT, false);

    }

    /**
     * FlowManager.init must run before initModule, which registers the generated database holder
     * for this component's tables.
     */
    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context)
                .build());

        FlowManager.initModule(ElePayComponentGeneratedDatabaseHolder.class);

        new DbflowBrite();
    }

    /**
     * Maps the host environment to a backend platform. DEV maps to DEV. TEST, PRESSUER_TEST and
     * INTEGRATION map to TEST. PRE_FORMAL, AWS and PARTY_HOME each get their own platform. FORMAL,
     * FORMAL_B, UNKNOWN and any unlisted value map to RELEASE. A null environment throws
     * NullPointerException at the switch.
     */
    private static void initPlat(ProtocolConstant.ENV_TYPE environment) {
        switch (environment) {

            case DEV:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.DEV);
                break;

            case TEST:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.TEST);
                break;

            case PRESSUER_TEST:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.TEST);
                break;
            case INTEGRATION:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.TEST);
                break;

            case FORMAL:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.RELEASE);
                break;

            case FORMAL_B:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.RELEASE);
                break;

            case UNKNOWN:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.RELEASE);
                break;

            case PRE_FORMAL:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.PRE_FORMAL);
                break;

            case AWS:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.AWS);
                break;

            case PARTY_HOME:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.DYEJIA);
                break;

            default:
                ElPayComponentDataModule.setPLATFORM(ElPayCompoentUrlPlatform.RELEASE);
                break;
        }
    }

    /**
     * Holds the last pay-result parameters accepted by receiveEvent, stored by reference; both
     * accessors are synchronized on the class.
     */
    private static MapScriptable params;

    public synchronized static void setMapScriptable(MapScriptable mapScriptable) {
        params = mapScriptable;
    }

    public synchronized static MapScriptable getMapScriptable() {
        return params;
    }


    /**
     * Dispatches on methodName. Any name other than the two handled events falls through with no
     * effect beyond logging.
     */
    public static void receiveEvent(final Context context, String methodName, final MapScriptable param) {

        Ln.d("paycomponent::ElPaycomponentInitHelper：receiveEvent:" + methodName);
        // Stays empty when the parameters lack a String source id. The result branch then cannot
        // match, because it also requires a non-blank stored value.
        String SOURCE_COMPONENT_ID = "";

        if (param.get(Constant.SOURCE_COMPONENT_ID) != null && param.get(Constant.SOURCE_COMPONENT_ID) instanceof String) {
            Ln.d("SOURCE_COMPONENT_ID:" + param.get(Constant.SOURCE_COMPONENT_ID));
            SOURCE_COMPONENT_ID = (String) param.get(Constant.SOURCE_COMPONENT_ID);
        }
        Ln.d("Constant.SOURCE_COMPONENT_VALUE:" + Constant.getSourceComponentValue());

        if (Constant.EL_PAYCT_EVENT_PAY_CONFIRM.equals(methodName)) {

            Ln.d("el_payct_event_pay_confirm Constant.UNIT_ID:" + param.get(Constant.UNIT_ID));

            Intent intent = new Intent(context, PayLoadingActivity.class);
            Bundle bundle = new Bundle();
            // A non-String value under these keys throws ClassCastException, and a missing key
            // puts null. The source id here is read from param directly, not from the checked
            // local.
            bundle.putString(Constant.UNIT_ID, (String) param.get(Constant.UNIT_ID));

            bundle.putString(Constant.SOURCE_COMPONENT_ID, (String) param.get(Constant.SOURCE_COMPONENT_ID));
            bundle.putString(Constant.CONTEXT_ID, (String) param.get(Constant.CONTEXT_ID));
            intent.putExtras(bundle);


            // Only a Boolean value is used; anything else resets the flag to false. The flag is
            // process-wide and is read later when a failed result arrives, to decide whether to
            // show a toast.
            if (param.get(Constant.OPEN_REMINDER) != null && param.get(Constant.OPEN_REMINDER) instanceof Boolean) {
                Constant.setIsOpenReminder((boolean) param.get(Constant.OPEN_REMINDER));
            } else {
                Constant.setIsOpenReminder(false);
            }
            context.startActivity(intent);

        } else if (Constant.PAYMENT_EVENT_PAY_RESULT.equals(methodName)
                && StringUtil.isNotBlank(Constant.getSourceComponentValue())
                && Constant.getSourceComponentValue().equals(SOURCE_COMPONENT_ID)
                ) {
            // Only results whose source id equals the stored one get here. For example, a stored
            // "abc" against a param "abc" passes, while a stored "" never does. The parameters are
            // saved and posted sticky before the code is checked, so subscribers receive both
            // successes and failures.
            setMapScriptable(param);
            EventBus.postEventSticky(Constant.REC_PAYMENT_EVENT_PAY_RESULT, param);
            // The code must equal "PAYMENT/PAY_SUCCESS"; a missing or non-String code goes to the
            // failure branch.
            if (Constant.PAY_SUCCESS.equals(param.get("code"))) {
                Ln.d("ElPaycomponentInitHelper:Constant.ORDERID:" + Constant.getOrderid());
                // The order id starts as the text "orderId", so this return happens only after
                // setOrderid has stored a blank or null value.
                if (StringUtil.isBlank(Constant.getOrderid())) {
                    return;
                }
                Intent intent = new Intent(context, PayLoadingForConfirmActivity.class);

                context.startActivity(intent);
            } else {
                // Changes param in place, so the object returned by getMapScriptable sees the
                // local source id too.
                param.put(Constant.SOURCE_COMPONENT_ID, Constant.getSourceComponentValueFromLoc());

                // A toast appears only when a result is present, the reminder flag from the last
                // confirm event is on, and the name is non-blank.
                if (param.get("result") != null && Constant.getsOpenReminder() && StringUtil.isNotBlank((String) param.get("name"))) {
                    try {
                        // Toast is posted to the main looper because receiveEvent may be called on
                        // a thread without a Looper.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                Toast.makeText(context, (String) param.get("name"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        Ln.d("PAYMENT_EVENT_PAY_RESULT:Exception:" + e.getMessage());
                    }
                }
                Ln.e((String) param.get("name"));
                // Passes the failed result on under PAYCT_EVENT_PAY_RESULT, now carrying the local
                // source id instead of the incoming one.
                AppFactory.instance().triggerEvent(context, PAYCT_EVENT_PAY_RESULT, param);

            }

        }


    }

}
