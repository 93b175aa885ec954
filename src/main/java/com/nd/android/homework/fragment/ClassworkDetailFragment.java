/*
 * Shows the graded detail of one classwork practice for one student in a `WebView`, inside an MVP
 * base fragment paired with `ClassAndHomeworkDetailPresenter`. `inject` builds a
 * `HomeworkComponent` from the given `AppComponent` and fills this fragment's members.
 * `onCreateView` then reads the id and student id from the arguments, inflates and looks up the
 * `WebView` once, and attaches `WebStormBridge` and `HomeworkApiBridge`. It then loads the
 * practice URL or restores the state saved in `onPause`. When the fragment stops being visible to
 * the user, it hides the loading dialog.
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
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.widget.HomeworkApiBridge;
import com.nd.sdp.android.webstorm.WebStormBridge;
import com.nd.sdp.android.webstorm.widget.WebStormWebView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课堂练习批改详情 fragment.
 */

public class ClassworkDetailFragment extends BaseMvpFragment<ClassAndHomeworkQuestionDetailView, ClassAndHomeworkDetailPresenter> implements ClassAndHomeworkQuestionDetailView {

    /**
     * Argument keys written by `newInstance` and read once in `onCreateView`.
     */
    private static final String ID_TAG = "id";
    private static final String STUDENT_ID_TAG = "student_id";

    private final String TAG = "ClassworkDetailFragment";

    /**
     * Null until the first `onPause`; when set, `onCreateView` restores the page from it instead
     * of reloading.
     */
    private Bundle webViewBundle;
    private WebStormWebView mPracticeWv;
    private HomeworkApiBridge mHomeworkApiBridge;
    private WebStormBridge mWebStormBridge;
    private View mRootView;
    private String mId;
    /**
     * Held as a `long` and turned into text only when the URL is built.
     */
    private long mStudentId;
    private Bundle args;

    public ClassworkDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void inject(AppComponent appComponent) {
        // A new component is built on every call, so its `ActivityScope` bindings are not shared
        // with components other screens build. `inject(this)` resolves to the
        // `ClassworkDetailFragment` overload.
        HomeworkComponent component = DaggerHomeworkComponent.builder()
                .appComponent(appComponent).build();
        component.inject(this);
    }

    /**
     * Stores the practice id and student id as arguments. `onCreateView` reads them back from the
     * bundle by these keys.
     */
    public static ClassworkDetailFragment newInstance(String id, long studentId) {
        ClassworkDetailFragment fragment = new ClassworkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_TAG, id);
        bundle.putLong(STUDENT_ID_TAG, studentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are copied only on the first view creation. `getLong` yields 0 if the student
        // id key is absent.
        if (args == null) {
            args = getArguments();
            mId = args.getString(ID_TAG);
            mStudentId = args.getLong(STUDENT_ID_TAG);
        }

        // Layout and `WebView` are created once and reused when the fragment's view is rebuilt.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_lesson_practice_detail, container,
                    false);
        }
        if (mPracticeWv == null) {
            mPracticeWv = (WebStormWebView) mRootView.findViewById(R.id.wv_lesson_practice_detail);
        }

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
        // The client only logs load timing. Both bridges are attached to this `WebView` on every
        // view creation, before any load or restore.
        mPracticeWv.setWebViewClient(webViewClient);
        mWebStormBridge = WebStormBridge.getInstance(getActivity(), mPracticeWv);
        mWebStormBridge.init();
        mHomeworkApiBridge = HomeworkApiBridge.getInstance(getActivity(), mPracticeWv);
        mHomeworkApiBridge.init();
        if (webViewBundle == null) {
            // With id `"c7"` and student id 42, this calls `getClassWorkDetailUrl("c7", "42", "1",
            // "HDKT", "1")` and then adds the app language to the result.
            String url = UrlUtils.wrapUrlWithLanguage(getActivity(), UrlUtils.getClassWorkDetailUrl(mId,
                    mStudentId + "", "1", "HDKT", "1"));
            Log.d(TAG,"ClassworkDetailFragment-url:"+url);
            mPracticeWv.loadUrl(url);
        } else {
            // After a pause the previous page state is restored instead of loading the URL again.
            mPracticeWv.restoreState(webViewBundle);
        }

        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause stores a fresh snapshot, replacing any older one.
        webViewBundle = new Bundle();
        mPracticeWv.saveState(webViewBundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards `onStop` and `onDestroy` to the bridge obtained in `onCreateView`.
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
        // Runs whenever the pager or host marks this fragment hidden, so a loading dialog does not
        // stay over another page.
        if (!isVisibleToUser) {
            //隐身则关闭loading框
            hideLoadingDialog();
        }
    }
}
