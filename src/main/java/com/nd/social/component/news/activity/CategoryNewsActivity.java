/*
 * Shows one news category's article list in pull-to-refresh WebViews, with a tab strip for its
 * child categories. onCreate reads the launch extras, wires JavaScript bridges into the layout's
 * default WebView, and puts an EngineWebViewClient on the Cordova engine's view. It then loads the
 * child categories on an io thread and hands them to ChildCategorySubscriber on the main thread.
 * Page loads go to whichever tab page is current, and loadNewsList builds their URL from
 * mCurrentCategoryInfo. EventBus events drive read-status refreshes, pull-down refreshes,
 * scrolling and language reloads until onDestroy unregisters the activity and tears down every
 * WebView.
 */
package com.nd.social.component.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.NewsListRefreshEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsWebView;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.StackManager;

public class CategoryNewsActivity extends SocialBaseCompatActivity implements IEventListener<IEvent> {

    /**
     * Extra keys shared by start and onCreate; renaming one side silently leaves the matching
     * field null.
     */
    private static final String EXTRA_ALL_CATEGORY = "extra_all_category";
    private static final String EXTRA_NEWS_BASE_URL = "extra_news_base_url";
    private static final String EXTRA_DATA = "extra_data";
    private static final String EXTRA_TITLE = "extra_title";

    static final String TAG = CategoryNewsActivity.class.getSimpleName();
    /**
     * Passed as the format argument to mNewsBaseUrl, so it replaces that string's placeholder.
     */
    private static final String LIST_HTML = "newsList.html";
    /**
     * A format string, not a plain URL; loadNewsList appends "&categoryId=", so the formatted
     * result must already contain a query string.
     */
    String mNewsBaseUrl;
    String mNewsTitle;
    Toolbar mToolbar;
    List<CategoryInfo> mAllCategoryInfo;
    NewsMulLevelCategoryTabView mCategoryTabView;
    /**
     * The category the activity was launched for. It decides whether the tab strip may be shown
     * and which children are loaded.
     */
    private CategoryInfo mDatas;
    CategoryInfo mCurrentCategoryInfo;
    protected NewsPullRefreshView indexView;
    /**
     * Set only when the default WebView's tag is a NewsWebView; initWebView and onDestroy reach
     * the Cordova engine through it.
     */
    protected CordovaWebView appView;
    final Handler handler = new Handler();

    public CategoryNewsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is cast to Serializable, so a List implementation that is not serializable throws
     * ClassCastException here, before anything starts.
     */
    public static void start(final Context context, final String back, final String title, final List<CategoryInfo> data, final CategoryInfo categoryInfo) {
        Intent starter = new Intent(context, CategoryNewsActivity.class);
        starter.putExtra(EXTRA_NEWS_BASE_URL, back);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_ALL_CATEGORY, (Serializable) data);
        starter.putExtra(EXTRA_DATA, categoryInfo);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findViewById returns null
        // otherwise.
        setContentView(R.layout.news_category_page_activity);
        initView();
        // Registered before any page loads, so events raised by the pages' scripts are not missed.
        EventBus.getDefault().register(this);
        mToolbar.setNavigationOnClickListener(new NavigateUpClickListener(this));
        Intent intent = getIntent();
        // Each field stays null when its extra is absent; a null title leaves the toolbar without
        // text.
        if (intent.hasExtra(EXTRA_TITLE)) {
            mNewsTitle = intent.getStringExtra(EXTRA_TITLE);
        }

        if (intent.hasExtra(EXTRA_NEWS_BASE_URL)) {
            mNewsBaseUrl = intent.getStringExtra(EXTRA_NEWS_BASE_URL);
        }

        if (intent.hasExtra(EXTRA_ALL_CATEGORY)) {
            mAllCategoryInfo = (List<CategoryInfo>) intent.getSerializableExtra(EXTRA_ALL_CATEGORY);
        }

        if (intent.hasExtra(EXTRA_DATA)) {
            mDatas = (CategoryInfo) intent.getSerializableExtra(EXTRA_DATA);
            mCurrentCategoryInfo = mDatas;
        }

        mToolbar.setTitle(mNewsTitle);
        // The refreshable view is the raw WebView; the Cordova wrapper is reachable only through
        // its tag.
        final WebView indexWebView = indexView.getRefreshableView();
        final Object tag = indexWebView.getTag();
        if (tag != null && tag instanceof NewsWebView) {
            this.appView = ((NewsWebView) tag).getCordovaWebView();
        }
        // Bridges take effect on the next page load, so they are added before initWebView and
        // before any URL is loaded; the second argument is the name page scripts use.
        indexWebView.addJavascriptInterface(new JsHttpRequest(indexWebView), "JsHttpRequest");
        indexWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
        // "params" is not one of the keys start writes, so this is null unless the launcher adds
        // it separately.
        String mParamsForJs = getIntent().getStringExtra("params");
        indexWebView.addJavascriptInterface(new NDPlatform(mParamsForJs), "ndplatform");
        indexWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        indexWebView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
        indexWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        // Needs appView set above; the layout's WebView must carry a NewsWebView tag before this
        // line runs.
        initWebView();

        // The default view only refreshes from the top, unlike the tab pages made in
        // createNewWebView.
        indexView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉刷新模式
        indexView.setNormal(true);
        indexView.setOnRefreshListener(new PullRefreshListener(this));

        mCategoryTabView.setOnViewPagerChangeListener(new PageChangeListener(this));

        mCategoryTabView.setOnCategoryChooseListener(new CategoryChooseListener(this));

        // Loading starts last, after every listener that could receive its results has been
        // attached.
        setupChildCategoryInfo(mDatas);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mCategoryTabView = (NewsMulLevelCategoryTabView) findViewById(R.id.nct_category);
        indexView = (NewsPullRefreshView) findViewById(R.id.news_webView);
    }

    private void initWebView() {
        SystemWebViewEngine systemWebViewEngine = (SystemWebViewEngine) appView.getEngine();
        WebView webView = (WebView) systemWebViewEngine.getView();
        Logger.d(TAG, "webView id: " + webView);
        Logger.d(TAG, "last engine id: " + systemWebViewEngine);
        Logger.d(TAG, "old engine url: " + systemWebViewEngine.getUrl());
        webView.setWebViewClient(new EngineWebViewClient(this, systemWebViewEngine, systemWebViewEngine, webView));

    }



    /**
     * With true, the default view is hidden, and the tab strip is shown only when mDatas has
     * children; if it has none, the strip keeps its current visibility. With false, only the
     * default view is shown.
     */
    protected void goneDefWebView(boolean goNonVisible) {
        if (goNonVisible) {
            if (mDatas != null && mDatas.hasChildCategory()) {
                mCategoryTabView.setVisibility(View.VISIBLE);
            }
            indexView.setVisibility(View.GONE);
        } else {
            mCategoryTabView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The default view is shown first, so something is visible while children load; observeOn
     * keeps the subscriber on the main thread, where views may be touched.
     */
    private void setupChildCategoryInfo(CategoryInfo data) {
        goneDefWebView(false);
        Observable.create(new ChildCategoryLoader(this, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChildCategorySubscriber(this));
    }


    /**
     * Inflated with a null parent, so the caller must add the view to a container. Each page gets
     * the same named bridges as the default view but no Cordova client, and refreshes in both
     * directions.
     */
    public NewsPullRefreshView createNewWebView() {
        NewsPullRefreshView indexView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        indexView.setMode(PullToRefreshBase.Mode.BOTH);//设置刷新模式
        indexView.setOnRefreshListener(new NewWebViewRefreshListener(this, indexView));//刷新事件监听
        indexView.setNewsMulLevelCategoryTabView(mCategoryTabView);

        final WebView indexWebView = indexView.getRefreshableView();

        indexWebView.addJavascriptInterface(new JsHttpRequest(indexWebView), "JsHttpRequest");
        indexWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
        String mParamsForJs = getIntent().getStringExtra("params");
        indexWebView.addJavascriptInterface(new NDPlatform(mParamsForJs), "ndplatform");
        indexWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        indexWebView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
        indexWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        return indexView;
    }


    final void loadNewsList() {
        String url = "";
        boolean isUrlCategory = false;
        if (mCurrentCategoryInfo != null) {
            if (TextUtils.isEmpty(mCurrentCategoryInfo.getUrl())) {
                url = String.format(mNewsBaseUrl, LIST_HTML) + "&categoryId=" + mCurrentCategoryInfo.getId();
            } else {
                url = mCurrentCategoryInfo.getUrl();
                if(!UrlUtils.isHttpUrl(url)) {
                    url = "http://" + url;
                }
                isUrlCategory = true;
            }
        }

        // Loads into the current tab page only, never into indexView, and does nothing when no
        // page is current.
        NewsPullRefreshView cutWebView = getCurrentWebView();
        if (cutWebView != null && cutWebView.getRefreshableView() != null) {
            if(isUrlCategory) {
                resetRefreshListner(cutWebView, url);
            }
            cutWebView.getRefreshableView().loadUrl(url);
        }
    }

    /**
     * Turns a list page into a plain web page: top-only refresh, white background, and a listener
     * that refreshes the given url.
     */
    protected void resetRefreshListner(NewsPullRefreshView refreshableView, String url) {
        if(refreshableView != null) {
            refreshableView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉刷新模式
            refreshableView.setNormal(true);
            refreshableView.getRefreshableView().setBackgroundColor(Color.WHITE);
            refreshableView.setOnRefreshListener(new UrlRefreshListener(this, refreshableView, url));
        }
    }

    /**
     * Returns null when there is no tab view, no current page, or the current page is some other
     * view type; callers check for null before use.
     */
    protected NewsPullRefreshView getCurrentWebView() {
        NewsPullRefreshView cutWebView = null;
        if (mCategoryTabView != null && mCategoryTabView.getCurrentPageView() != null && mCategoryTabView.getCurrentPageView() instanceof NewsPullRefreshView) {
            cutWebView = (NewsPullRefreshView) mCategoryTabView.getCurrentPageView();
        }
        return cutWebView;
    }

    /**
     * The checks are not exclusive. NewsListRefreshEvent only refreshes read status, and every
     * other event, RefreshInteractionEvent and PullDownRefreshEvent included, is also passed to
     * UiEventRunnable on the UI thread.
     */
    @Override
    public void onEvent(IEvent event) {
        if (event instanceof RefreshInteractionEvent) {//刷新已读状态
            doRefreshReadStatus();
        }

        if (event instanceof PullDownRefreshEvent && getCurrentWebView() != null) {//刷新文章列表
            UrlUtils.pullDownRefresh(getCurrentWebView().getRefreshableView());
        }

        if (event instanceof NewsListRefreshEvent) {
            doRefreshReadStatus();
        } else {
            runOnUiThread(new UiEventRunnable(this, event));
            // Only a non-empty pull-up result moves the page.
            if (event instanceof DonePullUpEvent && ((DonePullUpEvent) event).size >0) {
                if(getCurrentWebView() != null) {
                    // Scrolls the page 200px below the WebView's current scroll offset, e.g. from
                    // 400 to 600.
                    getCurrentWebView().scrollTo(0, getCurrentWebView().getRefreshableView().getScrollY() + 200);//往下顶200px
                }
            }
            if (event instanceof NewsLanguageChangeEvent && getCurrentWebView() != null) {
                // Reloads the page that is showing, with the URL rewritten by Utils.addLanguage.
                String newsUrl = Utils.addLanguage(getCurrentWebView().getRefreshableView().getUrl());
                getCurrentWebView().getRefreshableView().loadUrl(newsUrl);

            }
        }

    }
    protected void doRefreshReadStatus() {
        if (getCurrentWebView() != null) {
            // Calls the page's onWebviewWillUpdate script function in the current tab page.
            getCurrentWebView().getRefreshableView().loadUrl("javascript:onWebviewWillUpdate();");
        }
    }


    @Override
    public void onDestroy() {
        Logger.d(TAG, "NewsActivity onDestroy");
        if (this.appView != null) {
            WebView webView = (WebView) ((SystemWebViewEngine) this.appView.getEngine()).getView();
            // The client is detached before handleDestroy and destroy, so no callbacks reach this
            // activity during teardown.
            webView.setWebViewClient(null);
            this.appView.handleDestroy();
            destroyWebView(webView);
            Logger.d(TAG, "index onDestroy");
        }
        if(mCategoryTabView != null) {
            mCategoryTabView.refreshAll();
            if(mCategoryTabView.getFreshViews() instanceof NewsPullRefreshView[]) {
                NewsPullRefreshView[] views = (NewsPullRefreshView[])mCategoryTabView.getFreshViews();
                if(views != null) {
                    for(NewsPullRefreshView _view : views) {
                        WebView webView = _view.getRefreshableView();
                        webView.setWebViewClient(null);
                        destroyWebView(webView);
                    }
                }
            }
        }
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        Logger.d(TAG, "categories onDestroy");
        StackManager.pullFragmentActivity(this);
        super.onDestroy();
    }

    /**
     * Removes the WebView from its parent before destroy(), so destroy is called on a view that is
     * no longer attached to the hierarchy.
     */
    protected void destroyWebView(WebView webView) {
        if(webView != null) {
            ViewGroup viewGroup = (ViewGroup)webView.getParent();
            if(viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the activity and returns true to mark the up navigation as handled.
        finish();
        return true;
    }

}
