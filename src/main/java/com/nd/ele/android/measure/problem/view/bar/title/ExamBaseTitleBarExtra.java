/*
 * Supplies the shared behaviour of the exam page title bar. It keeps a MeasureProblemConfig across
 * instance-state saves and refreshes it from start events. It renders the "current of total"
 * position text, opens and closes the answer-card popup, and shows loading and confirm dialogs.
 * The inner DramaViewer routes problem events: start events replace the config, pager changes stop
 * media playback, and error events pass through handleError, which shows the exit dialog for one
 * server code and otherwise defers to the subclass's handleCommonError. showAnswerCard reads
 * mMeasureProblemConfig, so a config must have been restored or received before it is called.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.extras.view.dialog.ProblemLoadingDialog;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

import java.io.Serializable;
import java.util.List;

/**
 * 答题页面标题模块抽象类
 */
public abstract class ExamBaseTitleBarExtra extends ProblemExtra {

    /**
     * Exam config. It is restored in onCreate, written in onSaveInstanceState, and replaced
     * whenever a start event carries a valid config.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Helper for the most recently created answer-card popup. It stays null until showAnswerCard
     * runs, and each later call replaces it with a new instance.
     */
    protected ExamCardPpwHelper mAnswerCard;
    /**
     * Set inside the dialog builder so that dismissLoadingDialog can later close the instance it
     * created.
     */
    protected ProblemLoadingDialog mLoadingDialog;

    public ExamBaseTitleBarExtra () {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the config back under the same key that onSaveInstanceState writes.
        mMeasureProblemConfig = (MeasureProblemConfig) savedInstanceState.getSerializable("MEASURE_PROBLEM_CONFIG");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the config so it survives recreation of the fragment.
        outState.putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig);
    }

    /**
     * 更新题目位置
     */
    protected void updateQuizPosition(TextView tvAnswerCard, int position) {
        // position is zero-based and the displayed index is one-based; for example, position 4
        // with 20 quizzes formats the text from 5 and 20.
        int curIndex = position + 1;
        int totalCount = getProblemContext().getCurrentQuizCount();

        SpannableString content = new SpannableString(getString(R.string.hyee_quiz_current_position, curIndex, totalCount));
        // Colors characters from 0 up to the digit count of curIndex. For curIndex 12 that is
        // indices 0 and 1, the leading run of the formatted text.
        content.setSpan(
                new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hyee_quiz_cur_position)),
                0,
                String.valueOf(curIndex).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAnswerCard.setText(content);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses the shared player here, whereas a quiz page change finishes playback.
        MediaPlayHelper.getInstance().pause();
    }

    /**
     * 显示答题卡面板
     */
    protected void showAnswerCard(TextView tvAnswerCard) {
        // Nothing is shown for a missing or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        List<AnswerCardInfo> answerCardInfo;
        // Problem type 16 takes the error answer-card list from the cache; every other type takes
        // the regular list.
        if (getProblemContext().getProblemType() == 16) {
            answerCardInfo = ExamCacheManager.getInstance().getErrorAnswerCardInfoList();
        } else {
            answerCardInfo = ExamCacheManager.getInstance().getAnswerCardInfoList();
        }

        // A new helper is built on each call. The last argument is true only when the config holds
        // a video problem config.
        mAnswerCard = new ExamCardPpwHelper(getActivity(), getNotifyListener(), getProblemContext(), answerCardInfo,
                mMeasureProblemConfig.getMeasureModuleType(),
                mMeasureProblemConfig.getVideoProblemConfig() != null);
        mAnswerCard.show(tvAnswerCard, R.style.HyPbmAnimFromRight);
    }

    protected void dismissAnswerCard() {
        // This method does nothing if the card was never created or the activity is gone.
        if (getActivity() == null || getActivity().isFinishing() || mAnswerCard == null) {
            return;
        }
        mAnswerCard.getAnswerCardPopupWindow().dismiss();
    }

    protected boolean isAnswerCardShowing() {
        // Reports false instead of querying the popup when there is no card or no live activity.
        if (getActivity() == null || getActivity().isFinishing() || mAnswerCard == null) {
            return false;
        }
        return mAnswerCard.getAnswerCardPopupWindow().isShowing();
    }

    /**
     * Subclass hook for every error that handleError does not treat specially.
     */
    protected abstract void handleCommonError(ProblemErrorEntry problemErrorEntry);

    /**
     * 从事件数据中获取测验配置
     */
    protected MeasureProblemConfig getMeasureProblemConfig(IEvent event) {
        // Returns null when the event data lacks the entry or holds a value of another type.
        Serializable s = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        if (s != null && s instanceof MeasureProblemConfig) {
            return (MeasureProblemConfig) s;
        }
        return null;
    }

    /**
     * Entries that are null, or that carry no throwable, are ignored. Non-server throwables, and
     * server exceptions with a null or unlisted code, go to handleCommonError. Only the one listed
     * code shows the disable dialog.
     */
    protected void handleError(ProblemErrorEntry problemErrorEntry) {
        if (problemErrorEntry == null) {
            return;
        }

        Throwable throwable = problemErrorEntry.getThrowable();
        if (throwable == null) {
            return;
        }

        if (throwable instanceof InternalServerException) {
            InternalServerException serverException = (InternalServerException) throwable;
            String errorCode = serverException.getCode();
            // Checked before the switch because switching on a null String throws
            // NullPointerException.
            if (errorCode == null) {
                handleCommonError(problemErrorEntry);
                return;
            }
            // Only this code leads to the exit-confirm dialog.
            switch (serverException.getCode()) {
                case "WAF/AUXO_EXAM_NEEDJOINING_DISABLED":
                    showDisableDialog();
                    break;
                default:
                    handleCommonError(problemErrorEntry);
                    break;
            }
        } else {
            handleCommonError(problemErrorEntry);
        }
    }

    /**
     * resId is a string resource used as the dialog text. canCancel is passed straight to the
     * dialog, which is shown through DialogUtils under the tag "showLoadingDialog".
     */
    protected void showLoadingDialog(final int resId, final boolean canCancel) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // 使用安全的Dialog启动方式
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {

                    @Override
                    public DialogFragment build() {
                        mLoadingDialog = ProblemLoadingDialog.newInstance();
                        mLoadingDialog.setContent(getActivity().getString(resId));
                        mLoadingDialog.setProgressBar(true);
                        mLoadingDialog.setCanCancel(canCancel);
                        return mLoadingDialog;
                    }
                },
                "showLoadingDialog");
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // Allowing state loss lets the dialog be dismissed even after the activity state has
            // been saved.
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Shows a confirm dialog with the disabled-exam message. A positive answer posts the exit
     * event; a negative one only closes the dialog.
     */
    protected void showDisableDialog() {
        // 使用安全的Dialog启动方式
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {

                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(
                                false,
                                false);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onClick(boolean sure) {
                                if (sure) {
                                    // Only a positive confirm leaves the problem page through the
                                    // exit event.
                                    postEvent("problem.ON_EXIT");
                                }
                            }

                        });
                        dialog.setContent(getString(R.string.hyee_disable_ask_admin));
                        return dialog;
                    }
                },
                "showDisableDialog");
    }

    /**
     * 标题栏事件监听器
     */
    public class BaseTitleBarDramaViewer extends DramaViewer {

        protected BaseTitleBarDramaViewer() {
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            // Events other than the three names below are ignored.
            switch (event.getName()) {
                case "problem.core.ON_START":
                    // 更新测验配置
                    MeasureProblemConfig config = getMeasureProblemConfig(event);
                    // A start event without a valid config keeps the previous one.
                    if (config != null) {
                        mMeasureProblemConfig = config;
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    // 停止语音
                    MediaPlayHelper.getInstance().finish();
                    break;
                case "problem.core.ON_ERROR":
                    // The entry may be null, which handleError ignores.
                    ProblemErrorEntry problemErrorEntry = (ProblemErrorEntry) event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    handleError(problemErrorEntry);
                    break;
                default:
                    break;
            }
        }

    }
}
