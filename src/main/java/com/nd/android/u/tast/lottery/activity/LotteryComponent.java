/*
 * Serves the lottery pages to the app factory and sets the lottery and backpack SDK service
 * addresses from this component's service config. onInit publishes the component id, and afterInit
 * then reads the config stored under that id. Page requests arrive as a PageUri. getPage maps the
 * page name to a PageWrapper that names the activity class, while goPage and goPageForResult share
 * buildIntent. buildIntent picks the activity and copies the numeric and back-button parameters
 * into intent extras. An unknown page name yields null, and the navigation methods then do
 * nothing.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.android.u.tast.lottery.util.ComponentPropertyUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 抽奖组件（com.nd.social.lottery）。服务配置里的 lottery_url、backpack_url 是抽奖与背包服务的地址。
 * 页面：
 * <ul>
 * <li>lottery：抽奖转盘（LotMainActivity）。背包里抽奖券的“使用”地址带 itemid、itemtype、itemcount；
 * key_need_back_button=noneed 隐藏返回键。</li>
 * <li>myLotteryRecord：我的抽奖记录（MyLotteryRecordListActivity）。</li>
 * <li>recentLotteryRecord：某一轮（turnId）的中奖名单（RecentLotteryRecordListActivity）。</li>
 * </ul>
 */
public class LotteryComponent extends ComponentBase {

    /**
     * Matched exactly, and case-sensitively, against PageUri.getPageName() in both getPage and
     * buildIntent.
     */
    public static final String PAGE_LOTTERY = "lottery";
    public static final String PAGE_MY_RECORD = "myLotteryRecord";
    public static final String PAGE_RECENT_RECORD = "recentLotteryRecord";

    /**
     * Property keys looked up in this component's service config by getServerUrl.
     */
    private static final String LOTTERY_URL_KEY = "lottery_url";
    private static final String BACKPACK_URL_KEY = "backpack_url";

    @Override
    public void onInit() {
        // Publishes getId() to ComponentPropertyUtil during init, before afterInit reads the
        // config under the same id.
        ComponentPropertyUtil.setComponentId(getId());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // A missing or empty lottery address leaves the SDK environment unchanged.
        String lotteryUrl = getServerUrl(LOTTERY_URL_KEY);
        if (lotteryUrl != null) {
            LotterySdkConfig.setEnvironment(lotteryUrl);
        }
        // The lottery counts its tickets in the backpack; the backpack service address is set
        // here too, for an app that has no backpack component.
        String backpackUrl = getServerUrl(BACKPACK_URL_KEY);
        // Because of the getEnvironmentUrl null check, an address that is already set is never
        // overwritten, and whichever setter runs first wins.
        if (backpackUrl != null && BackpackSdkConfig.getEnvironmentUrl() == null) {
            BackpackSdkConfig.setEnvironment(backpackUrl);
        }
    }

    /** The configured address without a trailing '/'; null when it is not configured. */
    private String getServerUrl(String key) {
        // Returns null when the config manager is absent, when this component has no service bean,
        // or when the key is missing.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return null;
        }
        IConfigBean config = configManager.getServiceBean(getId());
        if (config == null) {
            return null;
        }
        // Strips a single trailing '/'. For example, "host/api/" becomes "host/api", "host/api//"
        // keeps one slash, and "/" alone becomes empty and so returns null.
        String url = config.getProperty(key, null);
        if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return TextUtils.isEmpty(url) ? null : url;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null for a null uri or an unrecognised page name.
        if (pageUri == null) {
            return null;
        }
        String page = pageUri.getPageName();
        PageWrapper wrapper = null;
        if (PAGE_LOTTERY.equals(page)) {
            wrapper = new PageWrapper(LotMainActivity.class.getName());
        } else if (PAGE_MY_RECORD.equals(page)) {
            wrapper = new PageWrapper(MyLotteryRecordListActivity.class.getName());
        } else if (PAGE_RECENT_RECORD.equals(page)) {
            wrapper = new PageWrapper(RecentLotteryRecordListActivity.class.getName());
        }
        // Only the back-button flag is copied into the wrapper. itemid, itemtype, itemcount and
        // turnId are handled only by buildIntent.
        Map<String, String> params = pageUri.getParam();
        if (wrapper != null && params != null && params.get(LotteryBaseActivity.KEY_NEED_BACK_BUTTON) != null) {
            wrapper.setParam(LotteryBaseActivity.KEY_NEED_BACK_BUTTON, params.get(LotteryBaseActivity.KEY_NEED_BACK_BUTTON));
        }
        return wrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = buildIntent(context, pageUri);
        if (intent == null) {
            return;
        }
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // A result needs an Activity from the listener. With no listener or no activity the call
        // does nothing, and the result returns under the listener's request code.
        Activity activity = callBackListener == null ? null : callBackListener.getActivityContext();
        if (activity == null) {
            return;
        }
        Intent intent = buildIntent(activity, pageUri);
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    /**
     * Builds the explicit intent for a page, or returns null for a null uri or an unknown page
     * name. params may be null, and every read below checks for that.
     */
    private Intent buildIntent(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        String page = pageUri.getPageName();
        Map<String, String> params = pageUri.getParam();
        Intent intent;
        // itemtype, itemid and itemcount become int extras. For example, "12" gives 12 and " 7 "
        // gives 7 after trimming, while "abc" or an empty value adds no extra.
        if (PAGE_LOTTERY.equals(page)) {
            intent = new Intent(context, LotMainActivity.class);
            putInt(intent, params, "itemtype");
            putInt(intent, params, "itemid");
            putInt(intent, params, "itemcount");
        } else if (PAGE_MY_RECORD.equals(page)) {
            intent = new Intent(context, MyLotteryRecordListActivity.class);
        } else if (PAGE_RECENT_RECORD.equals(page)) {
            intent = new Intent(context, RecentLotteryRecordListActivity.class);
            // Parsed as a long. A value such as "x" leaves the extra out instead of failing the
            // navigation.
            if (params != null && params.get("turnId") != null) {
                try {
                    intent.putExtra("turnId", Long.parseLong(params.get("turnId").trim()));
                } catch (NumberFormatException e) {
                    // the page then asks for the current turn
                }
            }
        } else {
            return null;
        }
        // The raw string is passed through; LotteryBaseActivity reads it and hides the back arrow
        // only for "noneed".
        if (params != null && params.get(LotteryBaseActivity.KEY_NEED_BACK_BUTTON) != null) {
            intent.putExtra(LotteryBaseActivity.KEY_NEED_BACK_BUTTON, params.get(LotteryBaseActivity.KEY_NEED_BACK_BUTTON));
        }
        return intent;
    }

    /** Puts the numeric parameter as an int extra; a missing or bad value leaves the page's default. */
    private static void putInt(Intent intent, Map<String, String> params, String key) {
        // Integer.parseInt rejects values outside the int range, such as "3000000000", so those
        // are skipped like any other bad input.
        if (params == null || TextUtils.isEmpty(params.get(key))) {
            return;
        }
        try {
            intent.putExtra(key, Integer.parseInt(params.get(key).trim()));
        } catch (NumberFormatException e) {
            // keep the default
        }
    }
}
