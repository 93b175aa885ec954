/*
 * Full-screen web page that shows a custom exam's detailed result. launch puts the exam name and
 * URL into the intent extras under the same keys named by the @Restore fields. afterCreate then
 * sets the header title and a close button that finishes the activity, and loads the URL in the
 * WebView. A loading view stays visible until a page finishes.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;

public class CustomExamWebViewActivity extends BaseCompatActivity {
    private WebView mWebView;
    private LoadingAndTipView mLoadingAndTipView;
    private ExamSimpleHeader mShHeader;

    @Restore("CUSTOM_EXAM_RESULT_URL")
    private String mResultUrl;

    @Restore("CUSTOM_EXAM_NAME")
    private String mExamName;


    public static void launch(Context context, String examName, String resultUrl) {
        Intent intent = new Intent(context, CustomExamWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CUSTOM_EXAM_NAME", examName);
        bundle.putSerializable("CUSTOM_EXAM_RESULT_URL", resultUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_activity_custom_exam_result;

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mShHeader = findView(R.id.sh_header);
        mWebView = findView(R.id.wv_result);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShHeader.setCenterText(mExamName);
        loadContent(mResultUrl);
    }

    private void loadContent(final String url) {
        // The client is set before the first load, so the first page finish already hides the
        // loading view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView instead of another app, and returning
                // true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on each page finish; nothing here shows it again, so later navigations
                // load without a loading indicator.
                mLoadingAndTipView.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(url);
    }
}
