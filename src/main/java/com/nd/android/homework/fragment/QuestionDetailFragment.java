/*
 * Hosts a WebStormWebView inside an MVP fragment whose presenter is supplied through a
 * Dagger-built HomeworkComponent. onCreateView inflates the layout once and keeps it in mRootView,
 * attaches a logging WebViewClient, initialises a WebStormBridge for the web view and restores any
 * saved web state. onPause snapshots the web view into webViewBundle so the next onCreateView can
 * restore it. onStop and onDestroy forward lifecycle events to the bridge, so the bridge has to
 * have been created by onCreateView first.
 */
package com.nd.android.homework.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.ClassAndHomeworkQuestionDetailView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.presenter.ClassAndHomeworkDetailPresenter;
import com.nd.sdp.android.webstorm.WebStormBridge;
import com.nd.sdp.android.webstorm.widget.WebStormWebView;

public class QuestionDetailFragment extends BaseMvpFragment<ClassAndHomeworkQuestionDetailView, ClassAndHomeworkDetailPresenter>
        implements ClassAndHomeworkQuestionDetailView {

    private final String TAG = "LPDetailFragment";
    private View mRootView;
    private WebStormWebView mPracticeWv;
    private WebStormBridge mWebStormBridge;
    private Bundle webViewBundle;

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent
                .builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    public QuestionDetailFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so a returning fragment reuses the
        // same view tree and web view instead of inflating new ones.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_lesson_practice_detail, container, false);
        }
        if (mPracticeWv == null) {
            mPracticeWv = (WebStormWebView) mRootView.findViewById(R.id.wv_lesson_practice_detail);
        }
        // Logs a millisecond timestamp when a page starts and when it finishes; the difference
        // between the two log lines gives the page load time.
        WebViewClient conn = new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "Web-onPageStarted:"  + System.currentTimeMillis());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "Web-onPageFinished:"  + System.currentTimeMillis());
            }
        };
        mPracticeWv.setWebViewClient(conn);
        // The bridge is fetched and initialised on every onCreateView, even when the web view
        // itself is being reused.
        mWebStormBridge = WebStormBridge.getInstance(getActivity(), mPracticeWv);
        mWebStormBridge.init();
        // This is only non-null after an onPause has saved state, so on the first creation nothing
        // is restored here.
        if (webViewBundle != null) {
            mPracticeWv.restoreState(webViewBundle);
        }
        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new Bundle is created on each pause, so only the state from the most recent pause is
        // restored.
        webViewBundle = new Bundle();
        mPracticeWv.saveState(webViewBundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebStormBridge.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        mWebStormBridge.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible to the user, any loading dialog from the base
        // class is dismissed. Becoming visible changes nothing here.
        if (!isVisibleToUser) {
            hideLoadingDialog();
        }
    }

}
