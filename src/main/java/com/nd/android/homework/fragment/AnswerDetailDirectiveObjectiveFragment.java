/*
 * Shows a graded answer page in a `WebView` for a sub-card detail id and a sub-template detail id,
 * with the student name and an evaluation text above it. `newInstance` stores these four strings
 * as arguments. On each view creation, `onCreateView` inflates the layout once, copies the
 * arguments once, attaches `WebStormBridge` and `HomeworkApiBridge` to the `WebView`, and then
 * loads the answer URL or restores the state saved in `onPause`. When no state is saved, a URL is
 * loaded even without a card id.
 */
package com.nd.android.homework.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.widget.HomeworkApiBridge;
import com.nd.sdp.android.webstorm.WebStormBridge;
import com.nd.sdp.android.webstorm.widget.WebStormWebView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 作业批改结果 Fragment.
 */

public class AnswerDetailDirectiveObjectiveFragment extends Fragment {
    /**
     * Argument keys shared by `newInstance` and `onCreateView`; changing one side alone would make
     * the fragment read nulls.
     */
    private static final String STUDENT_NAME_TAG = "student_name";
    private static final String EVALUATE_TAG = "evaluate_tag";
    private static final String SUB_CARD_DETAIL_ID_TAG = "sub_card_detail_id";
    private static final String SUB_TEMPLATE_DETAIL_ID_TAG = "sub_template_detail_id";
    /**
     * Kept after the view is destroyed so later `onCreateView` calls reuse the same layout and
     * `WebView`.
     */
    private View rootView;
    /**
     * Null until the first `onPause`. Once it is set, `onCreateView` restores the page instead of
     * loading its URL.
     */
    private Bundle webViewBundle;
    private WebStormBridge mWebStormBridge;
    private HomeworkApiBridge mHomeworkApiBridge;
    private WebStormWebView mQuestionWv;
    private TextView mStudentNameTv;
    private TextView mEvaluateTv;

    /**
     * Non-null after the first `onCreateView`, marking that the argument strings below were
     * already read.
     */
    private Bundle args;
    private String stuName;
    private String evaluateStr;
    private String subCardDetailId;
    private String subTemplateDetailId;

    private final String TAG = "ADDOFragment";

    public AnswerDetailDirectiveObjectiveFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Values may be null. An empty card id still loads a page built from the template id alone,
     * while missing name or evaluation text leaves the labels as laid out.
     */
    public static AnswerDetailDirectiveObjectiveFragment newInstance(String stuName, String evaluate,
                                                                   String subCardDetailId, String subTemplateDetailId) {
        AnswerDetailDirectiveObjectiveFragment fragment = new AnswerDetailDirectiveObjectiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STUDENT_NAME_TAG, stuName);
        bundle.putString(EVALUATE_TAG, evaluate);
        bundle.putString(SUB_CARD_DETAIL_ID_TAG, subCardDetailId);
        bundle.putString(SUB_TEMPLATE_DETAIL_ID_TAG, subTemplateDetailId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "----onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "-----onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Inflate and bind views only once; a second `onCreateView` reuses the earlier root and
        // `WebView`.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hkc_fragment_answer_detail_wv, container, false);
            initView(rootView);
        }

        // The client only logs page start and finish times in milliseconds under this fragment's
        // tag.
        WebViewClient webViewClient = new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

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
        // Needs arguments from `newInstance`, because `getArguments` is dereferenced without a
        // check.
        if (args == null) {
            args = getArguments();
            stuName = args.getString(STUDENT_NAME_TAG);
            evaluateStr = args.getString(EVALUATE_TAG);
            subCardDetailId = args.getString(SUB_CARD_DETAIL_ID_TAG);
            subTemplateDetailId = args.getString(SUB_TEMPLATE_DETAIL_ID_TAG);
        }

        mQuestionWv.setWebViewClient(webViewClient);
        // Bridges are obtained and initialised each time the view is created, before the page is
        // loaded or restored below.
        mWebStormBridge = WebStormBridge.getInstance(getActivity(), mQuestionWv);
        mWebStormBridge.init();
        mHomeworkApiBridge = HomeworkApiBridge.getInstance(getActivity(), mQuestionWv);
        mHomeworkApiBridge.init();
        // Without saved state, the answer URL is built and the app language is added to it.
        if (webViewBundle == null) {
            // With card id `"c1"` and template id `"t2"`, the URL comes from
            // `getAnswerDetailUrlFromDirective("c1", "t2")`.
            if (!TextUtils.isEmpty(subCardDetailId)) {
                mQuestionWv.loadUrl(UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils
                        .getAnswerDetailUrlFromDirective(subCardDetailId, subTemplateDetailId)));
            } else {
                // With a null or empty card id, an empty string is passed instead, so the URL
                // depends only on the template id.
                mQuestionWv.loadUrl(UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils
                        .getAnswerDetailUrlFromDirective("", subTemplateDetailId)));
            }
        } else {
            // After a pause, the `WebView` is restored from the snapshot instead of being
            // reloaded.
            mQuestionWv.restoreState(webViewBundle);
        }
        // Labels are filled only when both name and evaluation are non-empty.
        if (!TextUtils.isEmpty(stuName) && !TextUtils.isEmpty(evaluateStr)) {
            mStudentNameTv.setText(stuName);
            mEvaluateTv.setText(evaluateStr);
        }
        return rootView;
    }

    /**
     * Looks up the `WebView` and the two labels that `onCreateView` uses right after inflating.
     */
    private void initView(View root) {
        mQuestionWv = (WebStormWebView) root.findViewById(R.id.wv_answer_detail);
        mStudentNameTv = (TextView) root.findViewById(R.id.tv_answer_detail_student_name);
        mEvaluateTv = (TextView) root.findViewById(R.id.tv_answer_detail_evaluate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new bundle each pause replaces the last one, so the next restore sees the most recent
        // page state.
        webViewBundle = new Bundle();
        mQuestionWv.saveState(webViewBundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards stop and destroy to the bridge obtained during `onCreateView`.
        mWebStormBridge.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebStormBridge.onDestroy();
    }
}
