/*
 * Activity that builds its layout in code: a navigation bar with a back button and a title, a
 * one-pixel divider, and a WebView filling the rest. It loads the URL from the WANT_LOAD_URL
 * extra, or finishes at once when there is none. The title starts from the WEBVIEW_TITLE extra and
 * is replaced by each page title the WebView reports. Links with http, https or file schemes load
 * in place, and any other scheme is handed to AppFactory.goPage. Back presses step through WebView
 * history before closing, and the INavigationBarInterface methods change bar colours and
 * visibility and report menu state.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.INavigationBarInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用工厂的网页容器：上面是导航栏（返回、标题），下面是网页。
 * 网页地址由 extra {@link WebViewConst#WANT_LOAD_URL} 给出；非 http(s)、file 地址交给应用工厂打开。
 */
public class WebViewActivity extends Activity implements INavigationBarInterface {

    private static final String TAG = "WebViewActivity";
    private static final String KEY_TEXT_COLOR = "text_color";
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_DIVIDER_COLOR = "divider_color";
    /**
     * Height of the bar and width of the back button, in dp; converted with dp() at each use.
     */
    private static final int NAVIGATION_BAR_HEIGHT_DP = 48;

    private LinearLayout mNavigationBar;
    private TextView mBackView;
    private TextView mTitleView;
    private View mDivider;
    private WebView mWebView;
    /**
     * Only recorded by setMenuVisible and reported by getNavigationBarMenus.
     */
    private boolean mMenuVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar is built before the title is read below because createNavigationBar assigns
        // mTitleView.
        root.addView(createNavigationBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(NAVIGATION_BAR_HEIGHT_DP)));
        mDivider = new View(this);
        mDivider.setBackgroundColor(Color.LTGRAY);
        root.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mWebView = new WebView(this);
        initWebView(mWebView);
        // Height 0 with weight 1 gives the WebView all the height left after the bar and divider.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String url = getIntent() != null ? getIntent().getStringExtra(WebViewConst.WANT_LOAD_URL) : null;
        String title = getIntent() != null ? getIntent().getStringExtra(WebViewConst.WEBVIEW_TITLE) : null;
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "no url to load");
            // Without a URL the activity closes itself; the views already exist, so onDestroy
            // still finds mWebView and releases it.
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    private View createNavigationBar() {
        mNavigationBar = new LinearLayout(this);
        mNavigationBar.setOrientation(LinearLayout.HORIZONTAL);
        mNavigationBar.setGravity(Gravity.CENTER_VERTICAL);
        mNavigationBar.setBackgroundColor(Color.WHITE);

        mBackView = new TextView(this);
        mBackView.setText("\u2190");
        mBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mBackView.setGravity(Gravity.CENTER);
        // Clicks go through onBackPressed, so the back button also steps back in WebView history
        // first.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mNavigationBar.addView(mBackView, new LinearLayout.LayoutParams(dp(NAVIGATION_BAR_HEIGHT_DP), ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(this);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the title take the space after the back button; single-line
        // keeps long titles from wrapping.
        mNavigationBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return mNavigationBar;
    }

    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for web apps; wide viewport with overview mode
        // fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                // Returning false lets the WebView load web and file URLs itself.
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
                    return false;
                }
                // 应用内地址（cmp:// 等）交给应用工厂
                try {
                    // The app factory resolves in-app schemes. Errors are logged so a bad link
                    // does not crash the page, and true is returned either way, so the WebView
                    // never tries to load this URL itself.
                    AppFactory.instance().goPage(WebViewActivity.this, url);
                } catch (Exception e) {
                    Logger.w(TAG, "open " + url + " error " + e.getMessage());
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    mTitleView.setText(title);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels for this display, truncating; e.g. 48 dp at density 3.0 gives 144
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置导航栏外观：文字颜色 text_color、背景色 background_color、分隔线颜色 divider_color（颜色值）
     */
    public void setNavigationBarAppearance(JSONObject appearance) {
        if (appearance == null) {
            return;
        }
        // Only keys that are present are applied, so a partial object leaves the other colours
        // unchanged.
        if (appearance.has(KEY_TEXT_COLOR)) {
            // Colours are read as ints, so the JSON must hold a packed ARGB integer; a value
            // optInt cannot convert becomes 0, fully transparent.
            int color = appearance.optInt(KEY_TEXT_COLOR);
            mTitleView.setTextColor(color);
            mBackView.setTextColor(color);
        }
        if (appearance.has(KEY_BACKGROUND_COLOR)) {
            mNavigationBar.setBackgroundColor(appearance.optInt(KEY_BACKGROUND_COLOR));
        }
        if (appearance.has(KEY_DIVIDER_COLOR)) {
            mDivider.setBackgroundColor(appearance.optInt(KEY_DIVIDER_COLOR));
        }
    }

    @Override
    public void setNavigationBar(boolean visible) {
        mNavigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider hides together with the bar so no stray line remains above the page.
        mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMenuVisible(JSONObject param) {
        // A null param, or one without "visible", makes the menus visible.
        mMenuVisible = param == null || param.optBoolean("visible", true);
    }

    @Override
    public String getNavigationBarMenus() {
        JSONObject result = new JSONObject();
        try {
            result.put("visible", mMenuVisible);
            // Built from the menu ids the bridge manager returns; on failure the error is logged
            // and the JSON built so far is returned, possibly with only "visible".
            result.put("menus", new JSONArray(JsBridgeManager.getInstance().getAllExtendMenuIds()));
        } catch (Exception e) {
            Logger.w(TAG, "getNavigationBarMenus error " + e.getMessage());
        }
        return result.toString();
    }

    @Override
    public void onBackPressed() {
        // mWebView is null after onDestroy; otherwise page history is walked back before the
        // activity closes.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Pausing the WebView with the activity stops its extra page processing while the
            // activity is not in front.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy; nulling it afterwards keeps
            // later callbacks such as onBackPressed from touching a destroyed view.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
