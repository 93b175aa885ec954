/*
 * Shows a single question detail page in a WebStormWebView, either for a practice entered from a
 * knowledge point or for an oral-arithmetic or exercise item. newInstance stores four ids and the
 * isBasic flag. onCreateView reuses the cached root view and web view, attaches a logging
 * WebViewClient and initialises both JavaScript bridges. It then either loads a URL built by
 * UrlUtils or restores the saved web state. onPause saves the web view state, so a later
 * onCreateView restores the page instead of reloading it, and onStop and onDestroy pass the
 * lifecycle on to WebStormBridge.
 */
package com.nd.android.homework.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.widget.HomeworkApiBridge;
import com.nd.sdp.android.webstorm.WebStormBridge;
import com.nd.sdp.android.webstorm.widget.WebStormWebView;

/**
 * 习题口算、错题详情fragment
 */

public class WrongQuestionDetailFragment extends BaseMvpFragment<ClassAndHomeworkQuestionDetailView, ClassAndHomeworkDetailPresenter> implements ClassAndHomeworkQuestionDetailView {

    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    private static final String SUB_CARD_DETAIL_ID_TAG = "sub_card_detail_id";
    private static final String SUB_TEMPLATE_DETAIL_ID_TAG = "sub_template_detail_id";
    private static final String STU_HOMEWORK_DETAIL_ID_TAG = "stu_homework_detail_id";
    private static final String STU_HOMEWORK_ID = "stu_homework_id";
    private static final String IS_BASIC_TAG = "is_basic";    // 是否从知识点入口进入的练一练
    /**
     * Tag used for the page-timing log lines.
     */
    private final String TAG = "LPDetailFragment";

    /**
     * These fields are kept across view recreation, so the same inflated view and web view are
     * returned each time onCreateView runs.
     */
    private View mRootView;
    private Bundle args;
    /**
     * This stays null until the first onPause. Its presence is what tells onCreateView to restore
     * the page rather than load a new URL.
     */
    private Bundle webViewBundle;
    private WebStormBridge mWebStormBridge;
    private HomeworkApiBridge mHomeworkApiBridge;
    private WebStormWebView mPracticeWv;    // webview
    private boolean isBasic;
    private String mSubCardDetailId;
    private String mSubTemplateDetailId;
    private String mStuHomeworkDetailId;
    private String mStuHomeworkId;

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    /**
     * The bundle is always attached, even when ids are null, so onCreateView can rely on
     * getArguments being non-null.
     */
    public static WrongQuestionDetailFragment newInstance(String subCardDetailId, String subTemplateDetailId,
                                                          String stuHomeworkDetailId, String stuHomeworkId, boolean isBasic) {
        WrongQuestionDetailFragment wrongQuestionDetailFragment = new WrongQuestionDetailFragment();

        Bundle bundle = new Bundle();

        bundle.putString(SUB_CARD_DETAIL_ID_TAG, subCardDetailId);
        bundle.putString(SUB_TEMPLATE_DETAIL_ID_TAG, subTemplateDetailId);
        bundle.putString(STU_HOMEWORK_DETAIL_ID_TAG, stuHomeworkDetailId);
        bundle.putString(STU_HOMEWORK_ID, stuHomeworkId);
        bundle.putBoolean(IS_BASIC_TAG, isBasic);

        wrongQuestionDetailFragment.setArguments(bundle);
        return wrongQuestionDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments and isBasic are read only on the first view creation and then cached in
        // fields.
        if (args == null) {
            args = getArguments();
            isBasic = args.getBoolean(IS_BASIC_TAG);
        }

        // Inflation happens only once. Later calls return the same view, which holds the web view
        // and its loaded page.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_lesson_practice_detail, container, false);
        }

        if (mPracticeWv == null) {
            mPracticeWv = (WebStormWebView) mRootView.findViewById(R.id.wv_lesson_practice_detail);
        }

        // This client only logs start and finish timestamps, which can be used to time page loads.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "Web-onPageStarted:" + System.currentTimeMillis());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "Web-onPageFinished:" + System.currentTimeMillis());
            }
        };
        // The client and bridges are attached again on every view creation, even when the web view
        // is reused.
        mPracticeWv.setWebViewClient(webViewClient);

        // 控制webStormBridge和homework的桥接
        mWebStormBridge = WebStormBridge.getInstance(getActivity(), mPracticeWv);
        // Each bridge is created for this activity and web view and must be initialised before a
        // page is loaded, so it is ready when the page runs.
        mWebStormBridge.init();
        mHomeworkApiBridge = HomeworkApiBridge.getInstance(getActivity(), mPracticeWv);
        mHomeworkApiBridge.init();

        // This branch runs on first creation, while the else branch restores the state saved in
        // onPause.
        if (webViewBundle == null) {
            // 是否从知识点进入的习题详情
            if (isBasic) {
                // The knowledge-point page needs both the detail id and the homework id. If either
                // is empty, nothing is loaded.
                mStuHomeworkDetailId = args.getString(STU_HOMEWORK_DETAIL_ID_TAG);
                mStuHomeworkId = args.getString(STU_HOMEWORK_ID);
                if (!TextUtils.isEmpty(mStuHomeworkDetailId)
                        && !TextUtils.isEmpty(mStuHomeworkId)) {
                    // 题目详情页面
                    mPracticeWv.loadUrl(UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils.getQuestionDetailUrlFromBasic(mStuHomeworkDetailId, mStuHomeworkId, "1", "ZYXT", "1")));
                }
            } else {
                // Here the card id decides which page is built. With a card id, both ids go into
                // the URL. Without one, an empty card id is passed together with the template id.
                mSubCardDetailId = args.getString(SUB_CARD_DETAIL_ID_TAG);
                mSubTemplateDetailId = args.getString(SUB_TEMPLATE_DETAIL_ID_TAG);

                if (!TextUtils.isEmpty(mSubCardDetailId)) {
                    // 口算根据subCardDetailId进行加载
                    mPracticeWv.loadUrl(UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils.getQuestionDetailUrlFromDirective(mSubCardDetailId, mSubTemplateDetailId, "1", "ZYXT", "1")));
                } else {
                    // 习题根据subTemplateId进行加载
                    mPracticeWv.loadUrl(UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils.getQuestionDetailUrlFromDirective("", mSubTemplateDetailId, "1", "ZYXT", "1")));
                }
            }
        } else {
            // Restoring brings back the saved page and history without another network load.
            mPracticeWv.restoreState(webViewBundle);
        }

        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fresh bundle is taken on each pause, so the latest page state replaces the earlier
        // one.
        webViewBundle = new Bundle();
        mPracticeWv.saveState(webViewBundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The lifecycle is forwarded to the bridge because it was initialised in onCreateView.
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
        // Becoming hidden, for example when swiped away in a pager, closes any loading dialog.
        // Becoming visible leaves it as it is.
        if (!isVisibleToUser) {
            // 界面不可见时,隐藏loading对话框
            hideLoadingDialog();
        }
    }
}
