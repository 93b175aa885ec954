/*
 * Opens a course resource of URL type in a WebView and reports its lifecycle to the course study
 * plugin. start packs the course info and resource into extras, which are restored into the two
 * fields; afterCreate then sets up the toolbar with the resource title and asks the data manager
 * for the URL by course id and resource id. The result is loaded into the WebView on the main
 * thread and an OPEN action is sent; a failed query shows the error message and closes the screen.
 * onDestroy blanks the page and sends CLOSE.
 */
package com.nd.hy.android.platform.course.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * WebViewActivity
 */
public class WebViewActivity
        extends BaseCourseActivity {

    public final static String BK_PLATFORM_COURSE_INFO = "PlatformCourseInfo";
    public final static String BK_PLATFORM_RESOURCE    = "PlatformResource";

    @Restore(BK_PLATFORM_COURSE_INFO)
    PlatformCourseInfo mPlatformCourseInfo;    // 课程
    @Restore(BK_PLATFORM_RESOURCE)
    PlatformResource   mPlatformResource;      // 当前资源
    Toolbar            mToolbar;
    WebView            mWebView;
    /**
     * Set only once a non-null resource has been loaded; onBackPressed uses it to tell whether the
     * page can have history to walk back through.
     */
    WebViewDelegate    mWebViewDelegate;

    public WebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动网页浏览
     *
     * @param context        上下文
     * @param platformCourseInfo 当前课程
     */
    public static void start(Context context, PlatformCourseInfo platformCourseInfo,
                             PlatformResource platformResource) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BK_PLATFORM_COURSE_INFO, platformCourseInfo);
        bundle.putSerializable(BK_PLATFORM_RESOURCE, platformResource);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @return 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_res_url;
    }

    /***
     * 初始化控件并查询资源
     *
     * @param savedInstanceState 保存的数据
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound before setToolbar and queryResource, which both dereference them.
        mToolbar = (Toolbar) findViewFromId(R.id.tb_common);
        mWebView = (WebView) findViewById(R.id.wv_content);

        // 设置工具条
        setToolbar();

        // 资源查询
        queryResource();
    }

    /**
     * 点击导航栏返回箭头
     */
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen directly rather than navigating to a parent activity.
        finish();
        return false;
    }

    /**
     * 配置工具条
     */
    private void setToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // Installs the toolbar as action bar only when none exists yet; the calls below rely on
        // getSupportActionBar being non-null afterwards.
        if (actionBar == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ele_cs_ic_back_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.ele_cs_tab_text));
        // The title comes from the restored resource, so mPlatformResource must be set before
        // afterCreate.
        mToolbar.setTitle(mPlatformResource.getTitle());
    }

    /***
     * 查询资源
     */
    private void queryResource() {
        Observable<UrlResource> observable = getDataManager().getUrl(mPlatformCourseInfo.getCourseId(),
                                                                       mPlatformResource.getResourceId());
        // A null observable means nothing is loaded and no OPEN action is sent; the screen stays
        // blank.
        if (observable != null) {
            // Work is composed onto the IO schedulers and results are observed on the main thread,
            // so both callbacks may touch views and show toasts.
            observable.compose(this.<UrlResource>applyIoSchedulers())
                      .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UrlResource>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(UrlResource urlResource) {
                    if (urlResource != null) {
                        mWebViewDelegate = WebViewDelegate.target(mWebView)
                                                          .defaultSettings()
                                                          .setWebViewClient(new WebViewClient() {
                                                              {
                                                                  if (Boolean.FALSE) {
                                                                      System.out.println(Hack.class);
                                                                  }
                                                              }

                                                              @Override
                                                              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                                  return super.shouldOverrideUrlLoading(view, url);
                                                              }
                                                          })
                                                          .go(urlResource.getUrl());
                    }
                    // Runs even when the result is null, so OPEN is reported whether or not a page
                    // was loaded.
                    afterOpen();
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(WebViewActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {

        // Walks back through WebView history while there is any; otherwise, or before any page was
        // loaded, leaves the screen.
        if (mWebViewDelegate != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the page on teardown, then reports CLOSE to the plugin.
        mWebView.loadData("<a></a>", "text/html", "utf-8");
        sendAction(OnResourceListener.Action.CLOSE);
    }

    private void afterOpen() {
        sendAction(OnResourceListener.Action.OPEN);
    }

    private void sendAction(OnResourceListener.Action action) {
        // Looks up the course study expander through MethodBridge by its string key, takes its app
        // id, fetches that plugin application and calls onResourceAction with the current
        // resource. Any exception along the way, including one caused by a missing plugin or a
        // null lookup result, is printed and swallowed so the activity lifecycle carries on.
        try {
            PluginApplication<CourseStudyExpander> pluginApplication =
                    PluginServices.getInstance()
                                  .getPluginApplication(
                                          ((CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander")).getAppId());
            CourseStudyExpander expander = pluginApplication.getPluginContext().get();

            expander.onResourceAction(action, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
