/*
 * Shows a student's graded basic homework answer as a web page in a `WebView`, with the student
 * name and an evaluation text above it. `newInstance` stores four strings as fragment arguments,
 * and `onCreateView` does the following in order: inflates the layout once, copies the arguments
 * once, attaches `WebStormBridge` and `HomeworkApiBridge` to the `WebView`, then either loads the
 * answer URL or restores the state saved in `onPause`. `onStop` and `onDestroy` forward to the
 * `WebStormBridge` obtained in `onCreateView`.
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
 * 基础作业批改结果 Fragment.
 */

public class AnswerDetailBasicFragment extends Fragment {
    /**
     * Argument keys. `newInstance` writes them and `onCreateView` reads them, so both sides must
     * use these same constants.
     */
    private static final String STUDENT_NAME_TAG = "student_name";
    private static final String EVALUATE_TAG = "evaluate_tag";
    private static final String STU_HOMEWORK_DETAIL_ID_TAG = "stu_homework_detail_id";
    private static final String STU_HOMEWORK_ID = "stu_homework_id";
    /**
     * Kept after the view is torn down, so a returning fragment reuses the inflated layout and its
     * `WebView` instead of inflating again.
     */
    private View rootView;
    /**
     * Null until the first `onPause`. Once set, `onCreateView` restores the page from it instead
     * of loading the URL again.
     */
    private Bundle webViewBundle;
    private WebStormBridge mWebStormBridge;
    private HomeworkApiBridge mHomeworkApiBridge;
    private WebStormWebView mQuestionWv;
    private TextView mStudentNameTv;
    private TextView mEvaluateTv;

    /**
     * Also serves as a flag that the arguments were already copied into the fields below.
     */
    private Bundle args;
    private String stuName;
    private String evaluateStr;
    private String stuHomeworkDetailId;
    private String stuHomeworkId;

    private final String TAG = "ADBasicFragment";

    public AnswerDetailBasicFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any value may be null. A null or empty `stuHomeworkDetailId` later means no page is loaded,
     * and a missing name or evaluation leaves both labels untouched.
     */
    public static AnswerDetailBasicFragment newInstance(String stuName, String evaluate, String
            stuHomeworkDetailId, String stuHomeworkId) {
        AnswerDetailBasicFragment fragment = new AnswerDetailBasicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STUDENT_NAME_TAG, stuName);
        bundle.putString(EVALUATE_TAG, evaluate);
        bundle.putString(STU_HOMEWORK_DETAIL_ID_TAG, stuHomeworkDetailId);
        bundle.putString(STU_HOMEWORK_ID, stuHomeworkId);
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
        Log.d(TAG, "-----onCreateView");
        // Inflate and look up views only on the first call; later calls return the same root with
        // its existing `WebView`.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hkc_fragment_answer_detail_wv, container, false);
            initView(rootView);
        }
        // Assumes the fragment was made through `newInstance`, since `getArguments` must return
        // the bundle read here.
        if (args == null) {
            args = getArguments();
            stuName = args.getString(STUDENT_NAME_TAG);
            evaluateStr = args.getString(EVALUATE_TAG);
            stuHomeworkDetailId = args.getString(STU_HOMEWORK_DETAIL_ID_TAG);
            stuHomeworkId = args.getString(STU_HOMEWORK_ID);
        }

        // The client only logs load start and finish times in milliseconds under this fragment's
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
        mQuestionWv.setWebViewClient(webViewClient);
        // Both bridges are obtained and `init()`ed on every view creation, before the `loadUrl` or
        // `restoreState` call below.
        mWebStormBridge = WebStormBridge.getInstance(getActivity(), mQuestionWv);
        mWebStormBridge.init();
        mHomeworkApiBridge = HomeworkApiBridge.getInstance(getActivity(), mQuestionWv);
        mHomeworkApiBridge.init();
        // First creation with ids `"a1"` and `"h9"`: the URL comes from
        // `getAnswerDetailUrlFromBasic("a1", "h9")`, then gets the app language added. Any later
        // creation restores the saved `WebView` state instead.
        if (webViewBundle == null) {
            if (!TextUtils.isEmpty(stuHomeworkDetailId)) {
                mQuestionWv.loadUrl(UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils
                        .getAnswerDetailUrlFromBasic(stuHomeworkDetailId, stuHomeworkId)));
            }
        } else {
            mQuestionWv.restoreState(webViewBundle);
        }
        // Both labels are set only when name and evaluation are both non-empty; otherwise they
        // keep what the layout shows.
        if (!TextUtils.isEmpty(stuName) && !TextUtils.isEmpty(evaluateStr)) {
            mStudentNameTv.setText(stuName);
            mEvaluateTv.setText(evaluateStr);
        }
        return rootView;
    }

    /**
     * Fills the view fields used right after in `onCreateView`, so it must run before any of them
     * is touched.
     */
    private void initView(View root) {
        mQuestionWv = (WebStormWebView) root.findViewById(R.id.wv_answer_detail);
        mStudentNameTv = (TextView) root.findViewById(R.id.tv_answer_detail_student_name);
        mEvaluateTv = (TextView) root.findViewById(R.id.tv_answer_detail_evaluate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fresh bundle on each pause replaces the older snapshot, so the next `onCreateView`
        // restores the latest page state.
        webViewBundle = new Bundle();
        mQuestionWv.saveState(webViewBundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lifecycle is forwarded to the bridge instance set during `onCreateView`.
        mWebStormBridge.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebStormBridge.onDestroy();
    }
}
