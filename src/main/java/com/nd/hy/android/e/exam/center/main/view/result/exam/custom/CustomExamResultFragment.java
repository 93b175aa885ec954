/*
 * Result screen for a custom exam, which has a result code, an optional result text and an
 * optional result URL. It builds on BaseResultFragment with its own layout and presenter, and
 * supplies the header, loading view and action text views that the base asks for. refreshView puts
 * the code into the title and then shows either a link to a web page or the result text. The
 * ranking and history getters return null, and the reward and ranking callbacks are empty.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.velsavan.android.rt.RichTextView;

public class CustomExamResultFragment extends BaseResultFragment {

    private RichTextView mTvResultTitle;
    private RichTextView mTvResult;
    private TextView mTvResultQueryDetail;

    public static CustomExamResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new CustomExamResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_custom_exam_result;
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        return new CustomExamResultPresenter(getDataLayer()
                .getExamCenterService(), this, SchedulerProvider.getInstance(), mResultConfig);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvResultTitle = findView(R.id.tv_custom_result_title);
        mTvResult = findView(R.id.tv_custom_result);
        mTvResultQueryDetail = findView(R.id.tv_result_query_detail);
        // Replaces the header's left button with a close icon, and passes the fragment itself as
        // the click listener.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, this);
    }

    @Override
    public void refreshView(final UserExam currentUserExam) {
        // The base refresh runs before the null checks, so the base class receives the exam even
        // when it is null.
        super.refreshView(currentUserExam);
        if (currentUserExam == null) {
            showErrorIndicator(getString(R.string.hyeec_exam_get_result_fail));
            return;
        }
        UserExamData userExamData = currentUserExam.getUserExamData();
        if (userExamData == null) {
            showErrorIndicator(getString(R.string.hyeec_exam_get_result_fail));
            return;
        }
        mShHeader.setCenterText(currentUserExam.getName());
        String resultCode = userExamData.getResultCode();
        // When the result code is null or empty, the title shows the "none" string instead.
        String resultCodeTile = getString(R.string.hyeec_exam_result, TextUtils.isEmpty(resultCode)?getString(R.string.hyeec_none):resultCode);
        mTvResultTitle.setHtmlFromString(resultCodeTile);
        String resultUrl = userExamData.getResultUrl();
        String resultText = userExamData.getResultText();
        // The URL takes priority: when both a URL and a text are present, only the query-detail
        // link is shown and the result text stays hidden. When neither is present, both views keep
        // the visibility set in the layout.
        if(!TextUtils.isEmpty(resultUrl)){
            // The code is appended to the URL with no separator. For example, a URL ending in
            // "code=" plus the code "A1" ends in "code=A1". An empty code leaves the URL
            // unchanged.
            final String finalResultUrl = TextUtils.isEmpty(resultCode) ? resultUrl : resultUrl + resultCode;
            mTvResultQueryDetail.setVisibility(View.VISIBLE);
            mTvResultQueryDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web screen shows the exam name in its header and loads the built URL.
                    CustomExamWebViewActivity.launch(getContext(), currentUserExam.getName(), finalResultUrl);
                }
            });
        }else if(!TextUtils.isEmpty(resultText)){
            mTvResult.setVisibility(View.VISIBLE);
            String content =  getString(R.string.hyeec_exam_result_detail, resultText);
            mTvResult.setHtmlFromString(content);
        }

    }

    @Override
    public void showRewardDialogFragment(UserRewardInfo userRewardInfo) {

    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getViewLoadingAndTip() {
        return findView(R.id.view_loading_and_tip);
    }

    /**
     * These three getters return null, while the response, analyse and walkthrough getters look up
     * views in the layout.
     */
    @Override
    public TextView getResponseRanking() {
        return null;
    }

    @Override
    public TextView getPblRanking() {
        return null;
    }

    @Override
    public TextView getResponseHistory() {
        return null;
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public TextView getAnalyse() {
        return findView(R.id.tv_analyse);
    }

    @Override
    public TextView getWalkthrough() {
        return findView(R.id.tv_walkthrough);
    }

    @Override
    public void setRanking(String showRanking) {

    }
}
