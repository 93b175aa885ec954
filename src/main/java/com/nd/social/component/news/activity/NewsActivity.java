/*
 * Runs the news screen. It first loads a category index page into a Cordova-backed pull-to-refresh
 * web view. When category data arrives, it switches to a pager that holds one pull-to-refresh web
 * view per category. Each page loads either the shared list page or the category's own extra URL.
 * The categories list, theme flag and views are shared by the setup, theme, menu and loading
 * methods, and their positions all line up with the pager pages. onCreate must run initFirst,
 * initComponent and loadCategory in that order, and onDestroy tears the web views down and
 * unregisters from EventBus.
 */
package com.nd.social.component.news.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.adapter.NewsMenuAdapter;
import com.nd.social.component.news.c.NewsAnalytics;
import com.nd.social.component.news.c.UrlParams;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.views.NewsLineLightBar;
import com.nd.social.component.news.views.NewsPagerView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.StackManager;

/**
 * Implements ItemOnClickListener so a notification click can jump to the last unread category.
 * Implements IEventListener so incoming events are replayed on the UI thread through
 * EventRunnable.
 */
public class NewsActivity extends SocialBaseCompatActivity implements ItemOnClickListener, IEventListener<IEvent> {

    static final String TAG = NewsActivity.class.getSimpleName();

    /**
     * These page names are put into newsBaseUrl with String.format, so the base URL must carry a
     * format specifier where the page name goes.
     */
    private static final String CATEGORY_HTML = "index.html";
    private static final String AUDIT_HTML = "auditlist.html";
    protected static final String LIST_HTML = "newsList.html";

    Context context;
    protected NewsPagerView pagerView;
    /**
     * Stays null until setData receives a non-null category. Index i matches pager page i, tab
     * title i, line bar drawable i and dentryIds[i].
     */
    private List<CategoryEvent.CategoryEntity> categories;

    protected NewsPullRefreshView indexView;//不在ViewPager里面，占满整个页面
    protected CordovaWebView appView;

    /**
     * Built lazily from the categories on the first menu open and never rebuilt afterwards.
     */
    private String[] dentryIds;

    /**
     * Lets onResume skip marking analytics active on the very first resume.
     */
    private boolean isFirstOnResume = true;

    private GridView menuGridView;

    private NewsLineLightBar lineBar;
    private ImageView menuBtn;

    //主题判断标志 是否加载默认资源
    boolean isDefTheme;

    /**
     * Read by updateDeleteButton to choose between the pressed and the normal trash icon.
     */
    boolean mbShowDelete;

    /**
     * True when the intent carries a positive title_res_id; refreshEtra then leaves the title
     * alone.
     */
    private boolean mIsInHonorMode;

    String newsTitle;

    /**
     * 加载html页面的主地址
     */
    protected String newsBaseUrl;

    TextView titleView;
    PopupWindow popupWindow;
    private View titleDivider;

    private ImageView mImgDelete;

    final Handler handler = new Handler();
    private TextView mTvMessage;

    public NewsActivity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initFirst must run before initComponent because it fills newsTitle and newsBaseUrl.
        // loadCategory needs the appView that initComponent binds.
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        initFirst();
        initComponent();
        loadCategory();

        NewsAnalytics.trackEvent(this, "social_news_newsList_view");
    }

    private void initFirst() {
        context = this;
        isDefTheme = true;

        //register event listener
        EventBus.getDefault().register(this);

        // The title is chosen in order: a positive resource id, then the component property, then
        // the "title" extra. Reading that extra through getExtras() requires the intent to carry
        // extras.
        int titleResId = getIntent().getIntExtra("title_res_id", 0);
        if (titleResId > 0) {
            //honor mode
            mIsInHonorMode = true;
            newsTitle = getString(titleResId);
        } else {
            mIsInHonorMode = false;
            newsTitle = NewsComponent.getPropertyTitle();
            if (TextUtils.isEmpty(newsTitle)) {
                newsTitle = getIntent().getExtras().getString("title");
            }
        }

        // The raw url extra is rewritten for the current language before any page is built from
        // it.
        newsBaseUrl = getIntent().getExtras().getString("url");
        Logger.d(TAG, "old url: " + newsBaseUrl);
        newsBaseUrl = Utils.replaceUrlByLanguage(newsBaseUrl);
        Logger.d(TAG, "new url: " + newsBaseUrl);

        // Paired with StackManager.pullFragmentActivity in onDestroy.
        StackManager.putFragmentActivity(this);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "NewsActivity onDestroy");
        // appView is only set when the index web view's tag is a NewsWebView, so it can be null
        // here.
        if (null != appView) {
            WebView webView = (WebView) ((SystemWebViewEngine) appView.getEngine()).getView();

            // The client is cleared before handleDestroy and destroy so that no further page
            // callbacks reach IndexWebViewClient during teardown.
            webView.setWebViewClient(null);
            appView.handleDestroy();
            destroyWebView(webView);
            Logger.d(TAG, "index onDestroy");
        }
        if (null != pagerView) {
            pagerView.recycle();
            // instanceof is false for null, so the loop runs only once the pager holds category
            // pages.
            if (pagerView.getFreshViews() instanceof NewsPullRefreshView[]) {
                NewsPullRefreshView[] mPageViews = (NewsPullRefreshView[]) pagerView.getFreshViews();
                if (mPageViews != null) {
                    for (int i = 0; i < mPageViews.length; i++) {
                        WebView webView = mPageViews[i].getRefreshableView();
                        webView.setWebViewClient(null);
                        destroyWebView(webView);
                    }
                }
            }
        }
        Logger.d(TAG, "categories onDestroy");

        //unregister event listener
        EventBus.getDefault().unregister(this);

        //release analysis
        NewsAnalytics.getInstance(context).release();

        // Removed from the stack before super.onDestroy.
        StackManager.pullFragmentActivity(this);
        super.onDestroy();
    }

    /**
     * 释放WebView资源
     */
    protected void destroyWebView(WebView webView) {
        // The web view is detached from its parent and its children are removed before destroy; a
        // null view is ignored.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 获取分类信息
     */
    private void loadCategory() {
        String url = newsBaseUrl;
        if (!TextUtils.isEmpty(url)) {
            goneDefWebView(false);
            url = String.format(url, CATEGORY_HTML);
            appView.loadUrl(url);
        }

    }

    /**
     * A null category shows a toast and keeps the current views. A non-empty list builds the
     * pager. A style of "image", in any case, selects the image theme; anything else selects the
     * default theme.
     */
    protected void setData(CategoryEvent.NewsCategory newsCategory) {
        if (newsCategory == null) {
            DisplayUtil.showToast(context, R.string.news_main_no_category);
        } else {
            categories = newsCategory.categories;
            // A positive column count is saved so that showOrDisPopWindow can size the menu grid
            // later; zero or less keeps the old value.
            if (newsCategory.colunms > 0) {
                //store columns info
                PropertySp.getInstance(context).putInt("news_menu_colunm", newsCategory.colunms);
            }
            if (categories != null && !categories.isEmpty()) {
                if (!TextUtils.isEmpty(newsCategory.style) && newsCategory.style.equalsIgnoreCase("image")) {
                    isDefTheme = false;
                } else {
                    isDefTheme = true;
                }

                // isDefTheme must be set before resetTheme reads it, and resetTheme also reads
                // categories.
                goneDefWebView(true);

                resetTheme();
                String[] titles = new String[categories.size()];
                NewsPullRefreshView[] views = new NewsPullRefreshView[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    titles[i] = categories.get(i).category;
                    views[i] = createNewWebView(); //新建WebView
                }

                pagerView.setTabTitle(titles);//标题赋值
                pagerView.setPagerView(views);//webview赋值
                // getCategoryPos returns -1 when the id is absent, so both -1 and 0 land on the
                // first page; only a positive index jumps.
                int index = getCategoryPos(NewsComponent.getLastUnReadCategoryId());
                if (index > 0) {
                    pagerView.setCurrentItem(index);
                } else {
                    pagerView.setCurrentItem(0);
                }
            } else {
                DisplayUtil.showToast(context, R.string.news_main_no_category);
            }
        }
    }

    /**
     * A linear search where the first match wins for duplicate ids. It returns -1 for a null list,
     * an empty id or no match.
     */
    private int getCategoryPos(String categoryId) {
        if (categories != null && !TextUtils.isEmpty(categoryId)) {
            for (int i = 0; i < categories.size(); i++) {
                if (categoryId.equals(categories.get(i).categoryId)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * The index only selects the category. The URL is loaded into whichever page is current, and
     * if the index is out of range the URL stays "".
     */
    final void loadNewsList(int index) {
        String url = "";
        boolean isReset = false;

        CategoryEvent.CategoryEntity entity = getCategoryEntity(index);
        if (entity != null) {
            if (TextUtils.isEmpty(entity.etraUrl)) {
                url = String.format(newsBaseUrl, LIST_HTML).concat("&categoryId=" + entity.categoryId);
                HashMap<String, String> params = new HashMap<>();
                params.put("categoryId", entity.categoryId);
                NewsAnalytics.trackEvent(this, "social_news_newsList_category_select", params);
            } else {
                url = entity.etraUrl;
                if (!UrlUtils.hasScheme(url)) {
                    url = "http://" + url;
                }
                isReset = true;
            }

        }

        NewsPullRefreshView prView = getCurrentWebView();
        if (null != prView && prView.getRefreshableView() != null) {

            if (isReset) {
                resetRefreshListner(prView, url);
            }
            prView.getRefreshableView().loadUrl(url);
        }
    }

    /**
     * Returns null for a null list or a position outside 0..size-1, so callers can pass any index.
     */
    private CategoryEvent.CategoryEntity getCategoryEntity(int pos) {
        return categories != null && pos >= 0 && pos < categories.size() ? categories.get(pos) : null;
    }

    /**
     * Inflates the whole screen and binds the toolbar, action buttons, pager and index web view.
     * It must finish before loadCategory, which uses appView and indexView.
     */
    protected void initComponent() {
        //init content
        View contentView = LayoutInflater.from(context).inflate(R.layout.news_page_activity, null);
        String entry = getIntent().getStringExtra("is_first_grade_page");
        // When the extra equals its own key, the screen is treated as a first-level page and the
        // up arrow is hidden.
        boolean isFirst = "is_first_grade_page".equals(entry) ? true : false;
        //init title
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(isFirst ? false : true);

        titleDivider = contentView.findViewById(R.id.toolbar_divider);

        titleView = (TextView) contentView.findViewById(R.id.title_text_view);
        if (!TextUtils.isEmpty(newsTitle)) {
            titleView.setText(newsTitle);
        }

        //news issue 发帖
        ImageView issueImageView = (ImageView) contentView.findViewById(R.id.news_issue_news);
        issueImageView.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_publish));
        issueImageView.setOnClickListener(new IssueClickListener(this));
        issueImageView.setVisibility(View.GONE);//默认都隐藏掉，在判断是否有权限

        mImgDelete = (ImageView) contentView.findViewById(R.id.news_delete);
        updateDeleteButton();
        mImgDelete.setOnClickListener(new DeleteClickListener(this));
        mImgDelete.setVisibility(View.GONE);

        //deal with permission
        Map<String, String> paramsMap = UrlParams.parse(newsBaseUrl);
        if (paramsMap != null) {
            int grade = StringUtils.parseStringToInt(paramsMap.get("grade"), -1);
            if (grade == 2 || grade == 3) {//权限为2或3时显示发帖和删除按钮
                issueImageView.setVisibility(View.VISIBLE);
                mImgDelete.setVisibility(View.VISIBLE);
            }
        }

        menuBtn = (ImageView) contentView.findViewById(R.id.news_menu_btn);
        menuBtn.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.news_title_menu_icon));

        //审核信息
        mTvMessage = (TextView) contentView.findViewById(R.id.news_number_text);
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.news_message_layout);
        frameLayout.setVisibility(View.GONE);
        ImageView messageBtn = (ImageView) contentView.findViewById(R.id.news_mesage_btn);
        messageBtn.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.news_review_message_btn_bg));

        frameLayout.setOnClickListener(new ReviewMessageClickListener(this));
        // The review-message entry stays hidden unless the component enables it.
        if (NewsComponent.isShowReviewMessage()) {//默认不显示
            frameLayout.setVisibility(View.VISIBLE);
        }
        ImageView searchButtonImageView = (ImageView) contentView.findViewById(R.id.news_search);
        searchButtonImageView.setOnClickListener(new SearchClickListener(this));
        if (NewsComponent.isShowSearch()) {//默认不显示
            searchButtonImageView.setVisibility(View.VISIBLE);
        } else {
            searchButtonImageView.setVisibility(View.GONE);
        }

        lineBar = (NewsLineLightBar) contentView.findViewById(R.id.news_line_bar);

        //init pager view
        pagerView = (NewsPagerView) contentView.findViewById(R.id.news_page_view);
        pagerView.setFragmentManager(getSupportFragmentManager());
        pagerView.setOnViewPagerChangeListener(new PagerChangeListener(this));

        //init web view
        indexView = (NewsPullRefreshView) contentView.findViewById(R.id.news_webView);
        // appView comes from the web view's tag. initWebView and loadCategory both dereference
        // appView, so the layout must supply a NewsWebView tag.
        WebView webView = indexView.getRefreshableView();
        if (webView.getTag() != null && webView.getTag() instanceof NewsWebView) {
            appView = ((NewsWebView) webView.getTag()).getCordovaWebView();
        }
        // These are the same bridge names that createNewWebView registers, so the index page and
        // every category page expose the same JavaScript objects.
        webView.addJavascriptInterface(new JsHttpRequest(webView), "JsHttpRequest");
        webView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
        String params = this.getIntent().getStringExtra("params");
        webView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
        webView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        webView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
        webView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");

        initWebView();
        setContentView(contentView);
        //下拉刷新设置
        indexView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        indexView.setNormal(true);
        indexView.setOnRefreshListener(new IndexRefreshListener(this));
    }

    /**
     * mImgDelete must already be bound; initComponent calls this right after finding the view.
     */
    final void updateDeleteButton() {
        if (mbShowDelete) {
            mImgDelete.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_trash_pressed));
        } else {
            mImgDelete.setImageDrawable(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_trash_normal));
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // The Cordova engine is cast to the system engine to reach the real WebView. Its client is
        // replaced with IndexWebViewClient, which receives the engine in two argument positions.
        final SystemWebViewEngine engine = (SystemWebViewEngine) appView.getEngine();

        final WebView webView = (WebView) engine.getView();
        Logger.d(TAG, "webView id: " + webView);
        Logger.d(TAG, "last engine id: " + engine);
        Logger.d(TAG, "old engine url: " + engine.getUrl());
        webView.setWebViewClient(new IndexWebViewClient(this, engine, engine, webView));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Records analytics only when the category differs from the last recorded one, so selecting
     * the same category twice logs nothing. The steps run in order: deactivate, set the category,
     * then record it.
     */
    final void analysisData(int index) {
        CategoryEvent.CategoryEntity entity = getCategoryEntity(index);
        if (entity != null && !TextUtils.isEmpty(entity.categoryId)) {
            //判断主动请求和非主动请求，然后采集数据
            String lastId = NewsAnalytics.getInstance(context).getLastCategoryId();
            if (lastId == null || !lastId.equals(entity.categoryId)) {
                NewsAnalytics.getInstance(context).setActive(false);
                NewsAnalytics.getInstance(context).setCategory(entity.categoryId, true);

                //记录当前分类ID
                NewsAnalytics.getInstance(context).recordCategory(entity.categoryId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        NewsAnalytics.onPageStart(this, "HomePage");

        // The first resume follows onCreate directly. Later resumes undo the setActive(false) made
        // in onPause.
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            NewsAnalytics.getInstance(context).setActive(true);
        }
    }

    @Override
    protected void onPause() {
        NewsAnalytics.getInstance(context).setActive(false);
        NewsAnalytics.onPageEnd(this, "HomePage");
        super.onPause();
    }

    /**
     * 隐藏手动加载页面
     *
     * @param isShowPagerView
     */
    protected void goneDefWebView(boolean isShowPagerView) {
        // Exactly one of the pager and the index view is visible at any time.
        if (isShowPagerView) {
            pagerView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
        } else {
            pagerView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新建一个WebView给ViewPager使用
     */
    public NewsPullRefreshView createNewWebView() {
        // Each call inflates a new, parentless view whose PageRefreshListener is bound to that
        // same view, so it must be called once per category.
        NewsPullRefreshView prView = (NewsPullRefreshView) LayoutInflater.from(context).inflate(R.layout.news_refresh_webview, null);
        prView.setMode(PullToRefreshBase.Mode.BOTH);
        prView.setOnRefreshListener(new PageRefreshListener(this, prView));
        prView.setPagerView(pagerView);

        WebView webView = prView.getRefreshableView();
        webView.addJavascriptInterface(new JsHttpRequest(webView), "JsHttpRequest");
        webView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
        String params = this.getIntent().getStringExtra("params");
        webView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
        webView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        webView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
        webView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        return prView;
    }

    /**
     * 设置刷新事件
     */
    protected void resetRefreshListner(NewsPullRefreshView prView, final String url) {
        // Turns a category page into a single-URL page: it pulls from the top only, has a white
        // background, and refreshing reloads the given URL.
        if (prView != null) {
            prView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            prView.setNormal(true);
            prView.getRefreshableView().setBackgroundColor(Color.WHITE);
            prView.setOnRefreshListener(new ExtraUrlRefreshListener(this, prView, url));
        }
    }

    /**
     * 接收事件
     */
    @Override
    public void onEvent(final IEvent eventInfo) {
        // Events may arrive off the main thread, so handling is posted to the UI thread.
        runOnUiThread(new EventRunnable(this, eventInfo));

    }

    /**
     * 获取当前WebView实例
     *
     * @return pullRefreshView
     */
    protected NewsPullRefreshView getCurrentWebView() {
        // Returns null before the pager has pages or when the current page is not a
        // pull-to-refresh view.
        if (null != pagerView && null != pagerView.getCurentPageView() && pagerView.getCurentPageView() instanceof NewsPullRefreshView) {
            return (NewsPullRefreshView) pagerView.getCurentPageView();
        }
        return null;
    }

    protected void doRefreshReadStatus() {
        NewsPullRefreshView prView = getCurrentWebView();
        if (null != prView) {
            // Calls the onWebviewWillUpdate function defined by the loaded page; it does nothing
            // when there is no current page.
            prView.getRefreshableView().loadUrl("javascript:onWebviewWillUpdate();");

        }
    }

    protected void showReviewDot(int reviewNum) {
        // For example, 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
        if (reviewNum > 0) {
            String text = String.valueOf(reviewNum);
            if (99 < reviewNum) {
                text = "99+";
            }
            mTvMessage.setText(text);
            mTvMessage.setVisibility(View.VISIBLE);
        } else {
            mTvMessage.setVisibility(View.GONE);
        }
    }

    @Deprecated
    private void setTitleBg(View view, String bgColor, int defaultResId) {
        if (view != null) {
            if (!TextUtils.isEmpty(bgColor)) {
                view.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                view.setBackgroundResource(defaultResId);
            }
        }
    }

    /**
     * Returns one identical line bar drawable per category; a count of zero or less gives an empty
     * array.
     */
    private Drawable[] getLineBarDrawable(int num) {
        Drawable[] drawables = null;
        if (num <= 0) {
            drawables = new Drawable[0];
        } else {
            drawables = new Drawable[num];
            for (int i = 0; i < num; i++) {
                drawables[i] = getResources().getDrawable(R.drawable.news_line_bar);
            }
        }

        return drawables;
    }

    private void resetTheme() {
        // In the default theme the tabs show and the line bar and menu hide. In the image theme
        // this is reversed and the menu opens the popup. A single category hides the navigation in
        // both themes. The image branch reads categories.size() directly, and setData only calls
        // this with a non-empty list.
        if (isDefTheme) {
            pagerView.getTabView().setVisibility(View.VISIBLE);
            lineBar.setVisibility(View.GONE);
            menuBtn.setVisibility(View.GONE);

            if (categories != null && categories.size() == 1) {
                pagerView.getTabView().setVisibility(View.GONE);
            }
        } else {
            pagerView.getTabView().setVisibility(View.GONE);
            lineBar.setVisibility(View.VISIBLE);
            lineBar.setDrawables(getLineBarDrawable(categories.size()), getResources().getDrawable(R.drawable.news_line_bar_selected));
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.setOnClickListener(new MenuClickListener(this));

            if (categories != null && categories.size() == 1) {
                lineBar.setVisibility(View.GONE);
                menuBtn.setVisibility(View.GONE);
            }
        }
    }

    final void refreshEtra(int entraPos) {
        // Does nothing in the default theme or in honor mode. Otherwise the title becomes the
        // category name. An out-of-range position leaves the title but still moves the line bar.
        if (isDefTheme || mIsInHonorMode) {//旧模板不处理
            return;
        }

        CategoryEvent.CategoryEntity entity = getCategoryEntity(entraPos);
        if (null != entity) {
            titleView.setText(entity.category);
        }

        // 同步联动分栏顶部滚动样式
        lineBar.setSelectedIndex(entraPos);
    }

    /**
     * Toggles the category menu. The popup is built only once, and later calls just reinstall the
     * adapter. Nothing happens while categories are null or empty.
     */
    final void showOrDisPopWindow() {
        if (categories != null && !categories.isEmpty()) {
            if (dentryIds == null) {
                dentryIds = new String[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    dentryIds[i] = categories.get(i).iconDentryId;
                }
            }
            // 获取自定义布局文件的视图
            if (null == popupWindow) {
                View popupView = LayoutInflater.from(context).inflate(R.layout.news_tab_more_layout, null);
                // 创建PopupWindow实例
                popupWindow = new PopupWindow(popupView, -1, -1);
                menuGridView = (GridView) popupView.findViewById(R.id.news_tab_more_grid);
                menuGridView.setAdapter(new NewsMenuAdapter(context, dentryIds, false));
                menuGridView.setOnItemClickListener(new MenuItemClickListener(this));

                popupWindow.setOnDismissListener(new PopupDismissListener(this));
                // 点击其他地方消失
                View blank = popupView.findViewById(R.id.news_menu_blank_layout);
                blank.setOnClickListener(new BlankClickListener(this));

                menuGridView.setSelector(R.drawable.news_title_menu_item_selected);
                menuGridView.setDrawSelectorOnTop(true);

                // Uses 3 columns until setData has saved a positive count.
                int cols = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
                menuGridView.setNumColumns(cols);

                popupWindow.setBackgroundDrawable(new BitmapDrawable()); //有了这个popWindow才能消失
                popupWindow.setAnimationStyle(R.style.News_PopupAnimation); //设置动画
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
            } else {
                menuGridView.setAdapter(new NewsMenuAdapter(context, dentryIds, false));
            }

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // The menu drops down below the toolbar divider, and the view event is tracked
                // only when the menu opens.
                popupWindow.showAsDropDown(titleDivider, 0, 0);

                //已选择，采集数据
                NewsAnalytics.trackEvent(this, "social_news_newsList_categoryChoose_Image_view");
            }
        }
    }

    @Override
    public void itemOnClick(boolean isNotify) {
        if (isNotify) {
            int index = getCategoryPos(NewsComponent.getLastUnReadCategoryId());
            if (index > 0) {
                pagerView.setCurrentItem(index);
                if (getCurrentWebView() != null && getCurrentWebView().isLoadFinished()) {
                    UrlUtils.updateReadStatus(getCurrentWebView().getRefreshableView());//更新已读状态
                }
            }
        }
    }

}
