/*
 * Shows a web page in a fragment, taking the address from the hosting activity's intent extra
 * "url". afterCreate must look up the header and WebView first, because the listener and page
 * setup that follow use them. The header's left view finishes the activity. Links in the page load
 * in the same WebView, and each received page title becomes the header's center text.
 */
package com.nd.hy.android.elearning.compulsorynew.view.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.widget.SimpleHeader;
import com.nd.hy.android.webview.library.WebViewDelegate;

public class EleWebViewFragment extends BaseFragment {

    private SimpleHeader mHeader;
    private WebView mWebView;
    @Restore("url")
    private String mUrl;

    @Override

    protected int getLayoutId() {
        return R.layout.ele_fnew_fragment_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
        setView();
    }

    private void initData() {
        // Reads the hosting activity's intent, not fragment arguments; if the extra is absent,
        // mUrl is null and setView loads nothing.
        mUrl=getActivity().getIntent().getStringExtra("url");
    }

    private void initView() {
        mHeader = (SimpleHeader) getViewWithoutButterKnife(R.id.ele_f_simple_header);
        mWebView = (WebView) getViewWithoutButterKnife(R.id.ele_f_webView);
    }

    private void initListener() {
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView() {
        if (mUrl!=null){
            WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    mWebView.loadUrl(url);
                    // Returning true after loading tells the WebView that the navigation was
                    // handled here.
                    return true;
                }
            }).go(mUrl);
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    mHeader.setCenterText(title);
                }
            });

        }
    }
}
