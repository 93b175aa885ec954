/*
 * Shows a web page named in its activity's intent inside a WebView, under a header that holds the
 * title and a back control that finishes the activity. afterCreate first runs initData, which
 * reads the intent extras and fills the URL's placeholders with the current user's credentials. It
 * then runs setView, which relies on the mUrl and mTitle that initData set. The page loads only
 * when the resulting URL is not blank; navigation stays inside the same WebView, and a progress
 * bar tracks loading.
 */
package com.nd.sdp.android.module.mutual.view.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.util.AnalysisUtils;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.SimpleHeader;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;

/**
 * fragment内显示webview的通用fragment。
 */
public class EleWebviewFragment extends BaseStudyFragment {

    protected SimpleHeader mSimpleHeader;
    protected WebView      mWebView;
    protected ProgressBar  mProgressBar;
    protected String       mLoadUrl;
    protected String       mParameterUri;
    protected String       mTitle;
    protected Map <String, String > mParamMap;
    protected String       mMytoken;
    protected String       mMyMacKey;
    protected String       mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_webview;
    }

    @Override
    protected void initView() {
        mSimpleHeader = (SimpleHeader) getViewById(R.id.simple_header);
        mWebView = (WebView) getViewById(R.id.webView);
        mProgressBar = (ProgressBar) getViewById(R.id.progressBar);
        
        // Clicking the header's left view finishes the hosting activity rather than popping this
        // fragment.
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        setView();
    }

    protected void initData() {
        Intent intent = getActivity().getIntent();
        mLoadUrl = intent.getStringExtra("load_url");
        mTitle = intent.getStringExtra("title");

        String macKey = "";
        String token = "";
        // Any exception while reading the credentials leaves both values as empty strings, and the
        // error is only logged at debug level.
        try {
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        // 替换url中的${mac_key}和${token}占位符
        mUrl = mLoadUrl;
        // For example, page?k=${mac_key}&t=${token} becomes page?k=<mac key>&t=<access token>;
        // every occurrence of each placeholder is replaced.
        if (!AnalysisUtils.isBlank(mUrl)) {
            mUrl = mUrl.replace("${mac_key}", macKey);
            mUrl = mUrl.replace("${token}", token);
        }
    }

    protected void setView() {
        mSimpleHeader.setCenterText(mTitle);
        Ln.d("setView:mUrl:" + mLoadUrl);
        if (!AnalysisUtils.isBlank(mUrl)) {
            WebViewDelegate.target(mWebView).defaultSettings()
                    .setWebViewClient(
                            new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    mWebView.loadUrl(url);
                                    return true;
                                }
                            })
                    .setWebChromeClient(
                            new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // At 100 the bar is hidden; any lower value shows it again if
                                    // it was hidden and updates its progress, so a later
                                    // navigation brings the bar back.
                                    if (newProgress == 100) {
                                        mProgressBar.setVisibility(View.INVISIBLE);
                                    } else {
                                        if (View.INVISIBLE == mProgressBar.getVisibility()) {
                                            mProgressBar.setVisibility(View.VISIBLE);
                                        }
                                        mProgressBar.setProgress(newProgress);
                                    }
                                    super.onProgressChanged(view, newProgress);
                                }
                            }).go(mUrl);
        }
    }
}
