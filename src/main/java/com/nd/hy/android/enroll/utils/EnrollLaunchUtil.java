/*
 * Serves as the enroll component's entry point for the app factory. onInit resolves the API and
 * gateway hosts and builds the data component, and afterInit registers the component's events;
 * each of these guards itself with a static flag. After that, receiveEvent, goPage and getPage
 * handle incoming events and page requests. An add event places a button fragment into a container
 * the caller supplies, a refresh event posts target data on the internal EventBus, and a pay
 * result triggers a state-change event. Page routes read unit_id and type from the URI and start
 * EnrollActivity with those values put in a Bundle of extras.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.EnrollRequestInterceptor;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollTestActivity;
import com.nd.hy.android.enroll.activity.EnrollmentsActivity;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.hy.android.enroll.depend.DaggerEnrollDataComponent;
import com.nd.hy.android.enroll.depend.EnrollDataManagerComponent;
import com.nd.hy.android.enroll.depend.EnrollDataModule;
import com.nd.hy.android.enroll.fragment.EnrollSimpleBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EnrollLaunchUtil {
    /**
     * Set at the end of onInit so later calls skip host lookup and component building; it is read
     * and written only inside the synchronized onInit.
     */
    private static @Restore
    boolean isOninit;
    /**
     * Set by afterInit once the events are registered; calling registerEvent directly does not
     * check or set it.
     */
    private static @Restore
    boolean isAfterInit;

    /**
     * Fallback hosts that onInit uses when the configured value for the channel is null or empty.
     */
    private static final String DEFAULT_API_HOST = "http://api.service.example";
    private static final String DEFAULT_GATEWAY_HOST = "http://gateway.service.example";

    /**
     * The first two names are matched by goPage and the third by getPage, each against
     * PageUri.getPageName().
     */
    public static final String PAGE_NAME_ENROLL = "enroll";
    public static final String PAGE_NAME_ENROLL_INFO = "enrollinfo";
    public static final String PAGE_NAME_TEST = "enrolltest";

    /**
     * Event names that registerEvent registers and receiveEvent dispatches on. ELENROLL_REQUESTING
     * is not registered by registerEvent; it is only fired through TriggerEventUtil.
     */
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ADD_ENROLL_SIMPLE = "ELENROLL_ADD_ENROLL_SIMPLE";
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_REQUESTING = "ELENROLL_REQUESTING";
    public static final String PAYCT_ENENT_PAY_RESULT = "payct_event_pay_result";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    /**
     * Keys read from the payload of add and refresh events. The receivers cast the values
     * directly, so the container must be a FragmentActivity and the hash code and container id
     * must be ints.
     */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    /**
     * Channel and key names passed to EleConfigPropertyUtils.getServerHost; the channel name is
     * also given to both lazy page delegates.
     */
    public static final String KEY_E_ENROLL_CHANNEL_NAME="eenroll";
    public static final String KEY_E_ENROLL_BASE_API="api";
    public static final String KEY_E_ENROLL_BASE_GATEWAY="gateway";


    /**
     * Internal EventBus names: the first is posted with no payload on a state change, the second
     * is posted sticky with an EnrollTargetDate.
     */
    public static final String EVENT_NAME_REFRESH_VIEW = "EVENT_NAME_REFRESH_VIEW";
    public static final String EVENT_NAME_REFRESH_TARGET_VIEW = "EVENT_NAME_REFRESH_TARGET_VIEW";

    /**
     * Looks up both hosts in config, using the component id as the channel, and falls back to the
     * defaults. It then builds the data component and initialises ElearningConfigs, calling
     * getSyncAppKey as well in multi-project mode. The isFromeNewFactory argument is not read. The
     * method is synchronized together with the flag check, so concurrent first calls run the body
     * only once.
     */
    public synchronized static void onInit(Context context, ComponentBase component, boolean isFromeNewFactory) {
        if (!isOninit) {
            String channelName=component.getId();
            String apiHost = EleConfigPropertyUtils.getServerHost(channelName, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_API);
            String gatewayHost = EleConfigPropertyUtils.getServerHost(channelName, KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_GATEWAY);;
            // Null and empty strings both count as missing, so an empty config value also falls
            // back to the default.
            if ( EnrollStringUtil.isEmpty(apiHost)) {
                apiHost = DEFAULT_API_HOST;
            }
            if (EnrollStringUtil.isEmpty(gatewayHost)) {
                gatewayHost = DEFAULT_GATEWAY_HOST;
            }

            initEnvironment(context, apiHost, gatewayHost);
            ElearningConfigs.init(component);
            if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                ElearningConfigs.getSyncAppKey();
            }
            // Set only after every step has returned; if a step throws, the flag stays false and
            // the next call runs all the steps again.
            isOninit = true;
        }
    }

    /**
     * Wraps the two hosts in an EnrollPlatform whose getters return them unchanged. It then
     * initialises the shared EnrollDataManagerComponent with a Dagger-built component that uses
     * that platform, a UcUrlConnectionClient and an EnrollRequestInterceptor.
     */
    private static void initEnvironment( Context context, String apiHost, final String gatewayHost) {
        EnrollPlatform enrollPlatform = new EnrollPlatform() {
            @Override
            public String getAPiUrl() {
                return apiHost;
            }

            @Override
            public String getGatewayUrl() {
                return gatewayHost;
            }
        };

        EnrollDataManagerComponent.Instance.init(DaggerEnrollDataComponent.builder().enrollDataModule(
                new EnrollDataModule(context, enrollPlatform, new UcUrlConnectionClient(), new EnrollRequestInterceptor())).build());
    }

    /**
     * The context argument is not read; registerEvent takes its context from the component.
     */
    public synchronized static void afterInit(Context context, ComponentBase component) {
        if (!isAfterInit) {
            registerEvent(component);
            isAfterInit = true;
        }
    }

    /**
     * Registers the five handled event names with the app factory under the component id. Each
     * name is also passed as the receiving key, so it matches a case in receiveEvent.
     */
    public static void registerEvent(ComponentBase component) {
        Context context = component.getContext();
        String id = component.getId();

        AppFactory.instance().registerEvent(context, ELENROLL_ADD_ENROLL_WHOLE, id, ELENROLL_ADD_ENROLL_WHOLE, true);
        AppFactory.instance().registerEvent(context, ELENROLL_ADD_ENROLL_SIMPLE, id, ELENROLL_ADD_ENROLL_SIMPLE, true);
        AppFactory.instance().registerEvent(context, ELENROLL_ENROLL_REFRESH, id, ELENROLL_ENROLL_REFRESH, true);
        AppFactory.instance().registerEvent(context, PAYCT_ENENT_PAY_RESULT, id, PAYCT_ENENT_PAY_RESULT, true);
        AppFactory.instance().registerEvent(context, ELENROLL_STATE_CHANGE, id, ELENROLL_STATE_CHANGE, true);
    }

    /**
     * Dispatches on the event name. Unknown keys are ignored, and a null key throws, as any switch
     * on a null String does.
     */
    public static void receiveEvent(Context context, String key, MapScriptable value) {
        switch (key) {
            case ELENROLL_ADD_ENROLL_WHOLE:
                receiveAddWole(value);
                break;
            case ELENROLL_ADD_ENROLL_SIMPLE:
                receiveAddSimple(value);
                break;
            case ELENROLL_ENROLL_REFRESH:
                receiveRefresh(value);
                break;
            case PAYCT_ENENT_PAY_RESULT:
                // A pay result is not handled directly; it fires ELENROLL_STATE_CHANGE, which is
                // registered above, so both events end in the same refresh path when that event is
                // delivered here.
                TriggerEventUtil.triggerEnrollStateChange(context);
                break;
            case ELENROLL_STATE_CHANGE:
                EventBus.postEvent(EVENT_NAME_REFRESH_VIEW);
                break;
            default:
                break;
        }
    }


    /**
     * Reads the unit id, target hash code, container activity and container view id from the
     * payload; type defaults to 0 when the "type" key is absent. The hash code and container id
     * entries must be present, because unboxing a null throws before the null check; only a null
     * activity is skipped quietly.
     */
    private static void receiveAddWole(MapScriptable value) {
        String unitId = (String) value.get(KEY_ELENROLL_UNIT_ID);
        int hashCode = (int) value.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity fragmentActivity = (FragmentActivity) value.get(KEY_ELENROLL_CONTAINER);
        int viewId = (int) value.get(KEY_ELENROLL_CONTAINER_ID);
        int type = 0;
        if (value.containsKey("type")) {
            type = (int) value.get("type");
        }
        if (fragmentActivity != null) {
            EnrollWholeBtnFragment EnrollWholeBtnFragment = new EnrollWholeBtnFragment();
            EnrollWholeBtnFragment.setUnitId(unitId);
            EnrollWholeBtnFragment.setTargetHashCode(hashCode);
            EnrollWholeBtnFragment.setType(type);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes any fragment already added to viewId, so repeated add events leave
            // one button per container. commit runs asynchronously and throws if the activity has
            // already saved its state.
            transaction.replace(viewId, EnrollWholeBtnFragment);
            transaction.commit();
        }
    }

    /**
     * Same steps as receiveAddWole, except that it installs an EnrollSimpleBtnFragment.
     */
    private static void receiveAddSimple(MapScriptable value) {
        String unitId = (String) value.get(KEY_ELENROLL_UNIT_ID);
        int hashCode = (int) value.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity simpleFragmentActivity = (FragmentActivity) value.get(KEY_ELENROLL_CONTAINER);
        int viewId = (int) value.get(KEY_ELENROLL_CONTAINER_ID);
        int type = 0;
        if (value.containsKey("type")) {
            type = (int) value.get("type");
        }

        if (simpleFragmentActivity != null) {
            EnrollSimpleBtnFragment enrollSimpleBtnFragment = new EnrollSimpleBtnFragment();
            enrollSimpleBtnFragment.setUnitId(unitId);
            enrollSimpleBtnFragment.setTargetHashCode(hashCode);
            enrollSimpleBtnFragment.setType(type);
            FragmentManager fm = simpleFragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(viewId, enrollSimpleBtnFragment);
            transaction.commit();
        }
    }

    /**
     * Needs no container. It packs the unit id, hash code and type (0 when absent) into an
     * EnrollTargetDate and posts it as a sticky event.
     */
    private static void receiveRefresh(MapScriptable value) {
        String unitId = (String) value.get(KEY_ELENROLL_UNIT_ID);
        int hashCode = (int) value.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = 0;
        if (value.containsKey("type")) {
            type = (int) value.get("type");
        }
        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, hashCode, type);
        EventBus.postEventSticky(EVENT_NAME_REFRESH_TARGET_VIEW, enrollTargetDate);
    }

    /**
     * Returns true when it handles the page. enroll opens the enroll screen with isJustShow false
     * and enrollinfo opens it with isJustShow true; any other name returns false and starts
     * nothing.
     */
    public static boolean goPage(Context context, PageUri pageUri) {
        boolean result = true;
        String pageName = pageUri.getPageName();
        if (pageName.equals(PAGE_NAME_ENROLL)) {
            goEnrollPage(context, pageUri);
        } else if (pageName.equals(PAGE_NAME_ENROLL_INFO)) {
            goEnrollPage(context, pageUri, true);
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Returns a wrapper naming EnrollTestActivity with an empty Intent for the test page, and null
     * for every other page name.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        if (pageName.equals(PAGE_NAME_TEST)) {
            pageWrapper = new PageWrapper(EnrollTestActivity.class.getName(), pageUri);
            pageWrapper.setIntent(new Intent());
        }
        return pageWrapper;
    }


    /**
     * Releases nothing and leaves both init flags set.
     */
    public static void destroy() {
    }


    /**
     * 获取延时activity中的RxPageDelegate实例
     * <p/>
     *
     * @param activity 页面Activity
     * @return RxPageDelegate实例
     * @see com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate
     */
    public static RxPageDelegate getLazyActivityDelegate(Object activity, ICallback<Bundle> initCallback) {
        // The delegate is tied to the same channel name that onInit uses to look up hosts.
        return new LazyActivityPageDelegate(activity, initCallback, KEY_E_ENROLL_CHANNEL_NAME);
    }


    /**
     * 获取延时Fragment中的RxPageDelegate实例
     * <p/>
     *
     * @param fragment 页面Fragment
     * @return RxPageDelegate实例
     * @see com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object fragment, ICallback<Bundle> initCallback) {
        return new LazyFragmentPageDelegate(fragment, initCallback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    /**
     * Defaults to isJustShow false.
     */
    private static void goEnrollPage(Context context, PageUri pageUri) {
        goEnrollPage(context, pageUri, false);
    }

    /**
     * Integer.valueOf throws on any value it cannot parse, null included, and the empty catch then
     * keeps type at 0. For example, type=1 gives 1 and type=abc gives 0.
     */
    private static void goEnrollPage(Context context, PageUri pageUri, boolean isJustShow) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        int type = 0;
        try {
            type = Integer.valueOf(pageUri.getParamHaveURLDecoder("type"));
        } catch (Exception e) {
        }
        startEnrollActivity(context, unitId, isJustShow, type);
    }



    /**
     * For callers that have no type; passes type 0.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow) {
        startEnrollActivity(context, unitId, isJustShow, 0);
    }

    /**
     * The extras unit_id, is_just_show and type use the same keys that StartActivityUtil puts for
     * the form screen.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow, int type) {
        Intent mIntent = new Intent(context, EnrollActivity.class);
        context.startActivity(getEnrollIntent(mIntent, unitId, isJustShow, type));
    }

    /**
     * Unlike startEnrollActivity, this passes only the unit_id extra.
     */
    public static void startEnrollmentActivity(Context context, String unitId) {
        Intent mIntent = new Intent(context, EnrollmentsActivity.class);
        context.startActivity(getEnrollmentIntent(mIntent, unitId));
    }

    /**
     * putExtras merges the new Bundle into the given intent, overwriting any extras with the same
     * keys, and the same intent object is returned.
     */
    private static Intent getEnrollIntent(Intent mIntent, String unitId, boolean isJustShow, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        bundle.putBoolean("is_just_show", isJustShow);
        bundle.putInt("type", type);
        mIntent.putExtras(bundle);
        return mIntent;
    }

    private static Intent getEnrollmentIntent(Intent mIntent, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        mIntent.putExtras(bundle);
        return mIntent;
    }

    /**
     * Named value 1 for type; wherever type is not supplied in this class, it defaults to 0.
     */
    public static final int TYPE_APPOINTMENT=1;

}
