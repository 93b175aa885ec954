/*
 * Registers the notice web page's native actions with the common service factory at init, and
 * turns page requests for this component into launches of NoticeDetailAcitivity. getPage turns a
 * page name into a local web URL and packs it, with the value of getId(), into a PageWrapper.
 * goPage and goPageForResult both build on getPage and copy its parameters into Intent extras. A
 * request that names no known page, or a detail URL outside the notice folder, yields null and
 * opens nothing.
 */
package com.nd.social.component.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.component.notice.action.FinishActivityAction;
import com.nd.social.component.notice.action.FinishOrgTreeAction;
import com.nd.social.component.notice.action.NoticeDonePulldownAction;
import com.nd.social.component.notice.action.NoticeDonePullupAction;
import com.nd.social.component.notice.action.NoticeLanguageAction;
import com.nd.social.component.notice.action.NoticePageJumpAction;
import com.nd.social.component.notice.action.NoticeRefreshAction;
import com.nd.social.component.notice.action.PageMenuAction;
import com.nd.social.component.notice.action.ShowFeedbackAction;
import com.nd.social.component.notice.action.ShowNoticePreviewAction;
import com.nd.social.component.notice.action.ShowOrgTreeAction;
import com.nd.social.component.notice.activity.NoticeDetailAcitivity;
import com.nd.social.nnv.lib.util.Utils;

import java.util.Map;

/**
 * 公告组件：公告页面是网页（assets 的 webapp），由 NoticeDetailAcitivity 承载；
 * 网页通过通用服务插件调用本组件登记的动作，通过 jsConfigTools 取服务地址（notice_url 等）。
 * 页面：noticeList（公告列表），noticeDetail?url=（打开 BASE_URL 下给定的本地公告网页）
 */
public class NoticeComponent extends ComponentBase {

    /**
     * Page names compared against PageUri.getPageName(); any other name makes getPage return null.
     */
    public static final String PAGE_LIST = "noticeList";
    public static final String PAGE_DETAIL = "noticeDetail";

    /** 公告网页的起始页 */
    public static final String BASE_URL = "file:///android_asset/webapp/app/mobile/notice/";

    /**
     * Each action is registered under its simple class name, so ShowOrgTreeAction is found as
     * "ShowOrgTreeAction"; renaming a class changes the key it is registered under.
     */
    @Override
    public void onInit() {
        Class<?>[] actions = {FinishActivityAction.class, FinishOrgTreeAction.class, NoticeDonePulldownAction.class,
                NoticeDonePullupAction.class, NoticeLanguageAction.class, NoticePageJumpAction.class,
                NoticeRefreshAction.class, PageMenuAction.class, ShowFeedbackAction.class,
                ShowNoticePreviewAction.class, ShowOrgTreeAction.class};
        for (Class<?> action : actions) {
            // The cast is unchecked because of erasure, so every class in the array must extend
            // CommonServiceAbstractFactory; the cast itself would not reject one that does not.
            @SuppressWarnings("unchecked")
            Class<? extends CommonServiceAbstractFactory> c = (Class<? extends CommonServiceAbstractFactory>) action;
            CommonServiceFactory.register(action.getSimpleName(), c);
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns null for a missing uri, an empty page name, or a page that urlOf rejects; host is
     * not used.
     */
    @Override
    public PageWrapper getPage(Context host, PageUri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPageName())) {
            return null;
        }
        String url = urlOf(uri);
        if (url == null) {
            return null;
        }
        PageWrapper wrapper = new PageWrapper(NoticeDetailAcitivity.class.getName(), uri);
        wrapper.setParam("url", url);
        // "params" carries the value of getId(), not page parameters.
        wrapper.setParam("params", getId());
        if (PAGE_LIST.equals(uri.getPageName())) {
            // Only the list page gets this flag, and its value is simply its own key.
            wrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }
        return wrapper;
    }

    /**
     * The list page always resolves, to index.html under BASE_URL passed through
     * Utils.addLanguage. A detail page resolves to its own url parameter only when isNoticePage
     * accepts it, and every other case gives null.
     */
    private static String urlOf(PageUri uri) {
        Map<String, String> param = uri.getParam();
        if (PAGE_LIST.equals(uri.getPageName())) {
            return Utils.addLanguage(BASE_URL + "index.html");
        }
        if (PAGE_DETAIL.equals(uri.getPageName()) && param != null && !TextUtils.isEmpty(uri.getParamHaveURLDecoder("url"))
                && isNoticePage(uri.getParamHaveURLDecoder("url"))) {
            return uri.getParamHaveURLDecoder("url");
        }
        return null;
    }

    /** 只允许打开公告网页目录（BASE_URL）下的本地页面 */
    private static boolean isNoticePage(String url) {
        Uri u = Uri.parse(url);
        String path = u.getPath();
        return "file".equalsIgnoreCase(u.getScheme()) && TextUtils.isEmpty(u.getAuthority()) && path != null
                && path.startsWith(Uri.parse(BASE_URL).getPath()) && !path.contains("..");
    }

    @Override
    public void goPage(Context host, PageUri uri) {
        // getPage runs before the host check; it never uses host, so a null host only stops the
        // launch.
        PageWrapper wrapper = getPage(host, uri);
        if (host == null || wrapper == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(host, wrapper.getClassName());
        // Every wrapper parameter becomes a string extra of the same name.
        for (Map.Entry<String, String> entry : wrapper.getParam().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // True for the list page and false for the detail page, the only two names that get this
        // far.
        intent.putExtra("is_back_gone", !PAGE_DETAIL.equals(uri.getPageName()));
        if (!(host instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
            // Android.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        host.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        // Nothing is reported back through the listener; it only supplies the context, and a null
        // listener opens nothing.
        if (callBackListener != null) {
            goPage(callBackListener.getActivityContext(), uri);
        }
    }
}
