/*
 * Registers the news web actions and the search provider at init, then turns page URIs into
 * activity launches. getPage maps a page name to an activity class plus extras: an address built
 * from the base template and, for detail and topic pages, an id from the URI parameters. goPage
 * copies those extras into an explicit intent and starts it. The instance set in onInit is kept in
 * a static field so that static getters can read its id and properties, with fixed fallbacks
 * before init or after destroy. The unread count and the last unread category are process-wide
 * static state.
 */
package com.nd.social.component.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceFactory;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.component.news.action.CategoryAction;
import com.nd.social.component.news.action.ClassificationAction;
import com.nd.social.component.news.action.DonePulldownAction;
import com.nd.social.component.news.action.DonePullupAction;
import com.nd.social.component.news.action.InputTextAction;
import com.nd.social.component.news.action.MulCategoryAction;
import com.nd.social.component.news.action.NewsCommentAction;
import com.nd.social.component.news.action.NewsFinishActivityAction;
import com.nd.social.component.news.action.NewsLanguageAction;
import com.nd.social.component.news.action.NewsListRefreshAction;
import com.nd.social.component.news.action.PageJumpAction;
import com.nd.social.component.news.action.PullDownRefreshAction;
import com.nd.social.component.news.action.RefreshInteractionAction;
import com.nd.social.component.news.activity.NewsActivity;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.news.config.NewsConfig;
import com.nd.social.component.news.provider.NetSearchProvider;
import com.nd.social.nnv.library.util.Utils;

import java.util.Collections;
import java.util.Map;

/**
 * 资讯组件：首页 newsHomePage（独立应用里为 newsHomePageLocal）是资讯网页的容器，
 * newsDetail?newsid= 打开一条资讯。网页从 assets 的 webapp 加载，通过 jsConfigTools 取本组件的服务地址。
 */
public class NewsComponent extends ComponentBase {

    /**
     * Both home names open the same activity with the same extras.
     */
    public static final String PAGE_HOME = "newsHomePage";
    public static final String PAGE_HOME_LOCAL = "newsHomePageLocal";
    public static final String PAGE_DETAIL = "newsDetail";
    public static final String PAGE_TOPIC = "newsTopic";

    /**
     * Returned by getComponentId when no instance is registered or its id is empty.
     */
    private static final String DEFAULT_COMPONENT_ID = "com.nd.social.news";

    /**
     * Set in onInit and cleared in onDestroy; the static getters read it through a local copy.
     */
    private static NewsComponent sInstance;
    private static int sUnReadCount;
    private static String sLastUnReadCategoryId;

    @Override
    public void onInit() {
        // Must be set for the static getters below; until it is, they return their fallbacks.
        sInstance = this;
        registerActions();
        // Provider and portal share one id, and SearchClickListener passes that same id when it
        // opens the search page.
        SearchManager.INSTANCE.registerSearchProvider(NewsConfig.COMPONENT_ID_SEARCH, NetSearchProvider.class);
        SearchManager.INSTANCE.registerSearchPortal(NewsConfig.COMPONENT_ID_SEARCH,
                Collections.singletonList(NewsConfig.COMPONENT_ID_SEARCH));
    }

    /** 网页通过通用服务插件调用的动作，以类名登记 */
    private static void registerActions() {
        Class<?>[] actions = {CategoryAction.class, ClassificationAction.class, DonePulldownAction.class,
                DonePullupAction.class, InputTextAction.class, MulCategoryAction.class, NewsCommentAction.class,
                NewsFinishActivityAction.class, NewsLanguageAction.class, NewsListRefreshAction.class,
                PageJumpAction.class, PullDownRefreshAction.class, RefreshInteractionAction.class};
        for (Class<?> action : actions) {
            // The array is typed Class<?>, so each entry needs this cast to the factory type that
            // the registry takes.
            @SuppressWarnings("unchecked")
            Class<? extends com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory> c =
                    (Class<? extends com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory>) action;
            // The key is the simple class name, so PageJumpAction is registered as
            // "PageJumpAction"; renaming a class changes its key.
            CommonServiceFactory.register(action.getSimpleName(), c);
        }
    }

    @Override
    public void onDestroy() {
        // Clears only while this is still the registered instance, so destroying an older instance
        // does not wipe a newer one.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public PageWrapper getPage(Context host, PageUri uri) {
        // No URI or no page name gives null, which goPage treats as nothing to open.
        if (uri == null || TextUtils.isEmpty(uri.getPageName())) {
            return null;
        }
        String pageName = uri.getPageName();
        Map<String, String> param = uri.getParam();
        PageWrapper wrapper = null;
        // For home the url extra is the address template itself, with %s still unfilled, plus the
        // configured title if any and a first-level page marker.
        if (PAGE_HOME.equals(pageName) || PAGE_HOME_LOCAL.equals(pageName)) {
            wrapper = new PageWrapper(NewsActivity.class.getName(), uri);
            wrapper.setParam("url", getBaseUrl());
            String title = getPropertyTitle();
            if (!TextUtils.isEmpty(title)) {
                wrapper.setParam("title", title);
            }
            wrapper.setParam("is_first_grade_page", "is_first_grade_page");
        } else if (PAGE_DETAIL.equals(pageName)) {
            // A missing param map or newsid key gives a null id, which ends up as an empty newsId
            // in the address.
            String newsId = param == null ? null : param.get("newsid");
            wrapper = new PageWrapper(NewsDetailActivity.class.getName(), uri);
            wrapper.setParam("url", createDetailActivityUrl(newsId));
        } else if (PAGE_TOPIC.equals(pageName)) {
            // Same as detail, with topicid read from the URI.
            String topicId = param == null ? null : param.get("topicid");
            wrapper = new PageWrapper(NewsTopicActivity.class.getName(), uri);
            wrapper.setParam("url", createTopicActivityUrl(topicId));
        }
        // Unknown page names fall through to null.
        return wrapper;
    }

    @Override
    public void goPage(Context host, PageUri uri) {
        // getPage runs first; a null URI makes it return null, so uri is non-null past the check
        // below.
        PageWrapper wrapper = getPage(host, uri);
        if (host == null || wrapper == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(host, wrapper.getClassName());
        for (Map.Entry<String, String> entry : wrapper.getParam().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Every non-home page gets is_back_gone set to false; home pages get no such extra.
        if (!PAGE_HOME.equals(uri.getPageName()) && !PAGE_HOME_LOCAL.equals(uri.getPageName())) {
            intent.putExtra("is_back_gone", false);
        }
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(host instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        host.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        // No result is delivered back; the page is only opened from the listener's activity
        // context, and a null listener opens nothing.
        if (callBackListener != null) {
            goPage(callBackListener.getActivityContext(), uri);
        }
    }

    /** 组件 id，网页经 jsConfigTools 用它取服务地址 */
    public static String getComponentId() {
        // The local copy keeps the null check and both id reads on the same instance.
        NewsComponent component = sInstance;
        return component != null && !TextUtils.isEmpty(component.getId()) ? component.getId() : DEFAULT_COMPONENT_ID;
    }

    /** 配置的首页标题，没有配置时为 null */
    public static String getPropertyTitle() {
        NewsComponent component = sInstance;
        // Null both before onInit and when the title property is absent.
        return component == null ? null : component.getProperty("title", null);
    }

    public static boolean isShowReviewMessage() {
        NewsComponent component = sInstance;
        // False before onInit and when the property is unset.
        return component != null && component.getPropertyBool("show_review_message", false);
    }

    public static boolean isShowSearch() {
        NewsComponent component = sInstance;
        return component != null && component.getPropertyBool("show_search", false);
    }

    public static int getUnReadCount() {
        return sUnReadCount;
    }

    public static void setUnReadCount(int count) {
        // A count of zero or less also forgets the last unread category, so
        // getLastUnReadCategoryId returns null afterwards.
        sUnReadCount = count;
        if (count <= 0) {
            sLastUnReadCategoryId = null;
        }
    }

    /** 最近有未读资讯的栏目，首页打开时跳到它 */
    public static String getLastUnReadCategoryId() {
        return sLastUnReadCategoryId;
    }

    public static void setLastUnReadCategoryId(String categoryId) {
        sLastUnReadCategoryId = categoryId;
    }

    /** 网页的地址模板：%s 处填页面文件名，带当前语言 */
    public static String getBaseUrl() {
        // Example: with language "en" this yields BASE_URL + "%s?language=en", and formatting it
        // with "index.html" gives BASE_URL + "index.html?language=en".
        return NewsConfig.BASE_URL + "%s?language=" + Utils.getLanguage();
    }

    public static String createDetailActivityUrl(String newsId) {
        // Example: id "42" gives BASE_URL + "newsDetail.html?language=<lang>&newsId=42"; a null id
        // leaves newsId empty instead of writing "null".
        return String.format(getBaseUrl(), "newsDetail.html") + "&newsId=" + (newsId == null ? "" : newsId);
    }

    public static String createTopicActivityUrl(String topicId) {
        // Same shape as the detail address, with topic.html and topicId.
        return String.format(getBaseUrl(), "topic.html") + "&topicId=" + (topicId == null ? "" : topicId);
    }
}
