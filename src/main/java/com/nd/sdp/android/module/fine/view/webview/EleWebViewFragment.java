/*
 * Shows a web page in a WebView below a header bar. afterCreate finds the views, reads the "url"
 * extra from the host Activity's Intent, binds a back button that finishes the Activity, styles
 * the header and then loads the page. The page's title, once received, becomes the header's center
 * text. The order matters: the views must exist before the listener and styling use them, and the
 * url must be read before setView checks it.
 */
package com.nd.sdp.android.module.fine.view.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.base.BaseEleFragment;

public class EleWebViewFragment extends BaseEleFragment {

    /**
     * initData later overwrites this with the Intent extra of the same name.
     */
    @Restore("url")//获取页面url
    private String mUrl;

    private SimpleHeader mHeader;//加载头部
    private WebView mWebView;//加载网页

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fr_fragment_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();//初始布局变量
        initData();//初始化数据
        initListener();//初始化点击事件
        setView();//预加载网页
    }

    private void initData() {
        // If the extra is absent, mUrl stays null and no page is loaded.
        mUrl = getActivity().getIntent().getStringExtra("url");//从Intent获取页面url
    }

    private void initView() {
        mHeader = (SimpleHeader) findViewCall(R.id.ele_fr_study_rank_simple_header);//初始化页面头部
        mWebView = (WebView) findViewCall(R.id.ele_fr_webView);//初始化页面
    }

    private void initListener() {
        //设置左导航退出按钮
        mHeader.bindLeftView(R.drawable.ele_fr_icon_common_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void setView() {
        //设置头部背景和颜色
        mHeader.setBackgroundResource(R.drawable.ele_fr_include_toolbar_bg);
        // Padding values are raw pixels, not dp.
        mHeader.setPadding(10, 0, 20, 0);
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_fr_include_toolbar_title_color));

        // Without a url the screen shows only the header over an empty WebView.
        if (mUrl != null) {
            WebViewDelegate.target(mWebView)
                    .defaultSettings() // 默认设置
                    .setWebViewClient(new WebViewClient() { // WebViewClient设置
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Defers to the default behaviour and adds no URL handling of its own.
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    })
                    .setWebChromeClient(new WebChromeClient() { // WebChromeClient设置
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            // The header title follows each title the page reports.
                            mHeader.setCenterText(title);
                        }
                    })
                    .go(mUrl);
        }
    }
}
