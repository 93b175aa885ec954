/*
 * Drives the answering screen's title bar: the back button, the "current / total" quiz position
 * and a countdown to the user's finish time that opens the auto-submit dialog when it runs out.
 * Subclasses supply the three TextViews and call initView. The inner DramaViewer subclass turns
 * problem-flow events into calls on this fragment. The first ON_PREPARE_QUIZ_READY event shows the
 * views, starts the countdown and begins watching the photo upload session. The config and
 * mIsFirstPrepareQuiz are shared between the lifecycle callbacks, the timer callbacks and the
 * event handler. The config survives recreation through the instance-state bundle under
 * "MEASURE_PROBLEM_CONFIG".
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** 答题标题栏交互基类
 */
public abstract class BaseResponseTitleBarExtra extends ProblemExtra implements RxTimer.OnChangeListener {

    /**
     * Supplies the finish time, exam duration and module data used by the countdown and both
     * submit dialogs; replaced by ON_START and first-ready events when they carry a config, and
     * restored in onCreate.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;

    private RxTimer mTimer;
    /**
     * Stays true until the first ON_PREPARE_QUIZ_READY is handled. While true, onResume does not
     * start the countdown and a try-exit posts ON_EXIT at once instead of asking.
     */
    private boolean mIsFirstPrepareQuiz = true;
    private TextView mTvPosition;

    protected TextView mTvTimer;

    private CsUploadPhoto mCsUploadPhoto;

    public BaseResponseTitleBarExtra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the value written by onSaveInstanceState under the same key, so both keys
        // must stay identical.
        mMeasureProblemConfig = (MeasureProblemConfig) savedInstanceState.getSerializable("MEASURE_PROBLEM_CONFIG");
    }

    /**
     * 初始化容器view
     */
    protected void initView() {
        mTvTimer = getTimerTextView();
        TextView tvBack = getBackTextView();

        mTvPosition = getPositionTextView();

        // The click does not exit directly; it posts ON_TRY_EXIT so the drama viewer decides
        // between exiting and showing a dialog.
        tvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig);
    }

    /**
     * 获取题目title栏的题位置
     *
     * @param position 位置索引
     * @return .
     */
    private SpannableString getQuizPosition(int position) {
        // Positions are zero-based but shown one-based: position 0 in a 20-quiz paper formats the
        // string with 1 and 20.
        int curIndex = position + 1;
        int totalCount = getProblemContext().getCurrentQuizCount();
        SpannableString content = new SpannableString(getString(R.string.hyee_quiz_current_position, curIndex,
                totalCount));
        // The colour span covers only as many characters as the index has digits (curIndex 12
        // colours characters 0 to 2), so it marks the index only while the formatted text starts
        // with it.
        content.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hyee_quiz_cur_position)),
                0, String.valueOf(curIndex).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop destroys the timer, so each resume after the first quiz is ready rebuilds it from
        // fresh server time rather than continuing the last tick.
        if (!mIsFirstPrepareQuiz) {
            checkCountDownTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayHelper.getInstance().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Destroys the timer while the screen is not visible; onResume recreates it.
        destroyTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The upload watcher exists only after firstPrepareQuizReady, so it is null if the first
        // quiz never became ready.
        if (mCsUploadPhoto != null) {
            mCsUploadPhoto.unwatchUploadTask();
        }
    }

    /**
     * 首题就绪时执行.
     *
     * @param position 位置索引
     */
    protected void firstPrepareQuizReady(int position) {
        mTvTimer.setVisibility(View.VISIBLE);
        mTvPosition.setVisibility(View.VISIBLE);
        mTvPosition.setText(getQuizPosition(position));
        checkCountDownTimer();
        // Watches the cached upload session; onDestroy stops the watch.
        mCsUploadPhoto = CsUploadPhoto.create(getProblemContext(), getNotifyListener());
        mCsUploadPhoto.watchUploadTask(ExamCacheManager.getInstance().getUploadSession());
    }

    /**
     * 检测服务器时间，必须要在服务器时间准备就绪后才启动倒计时，否则会产生较大的误差。
     */
    private void checkCountDownTimer() {
        // When server time is not ready, a time source backed by the problem service's server date
        // is registered and then queried. The countdown starts only on a positive result; a
        // failure is just printed, leaving no timer.
        if (ServerTimeUtils.isTimerReady()) {
            startCountDownTimer();
        } else {
            // 进行服务器时间的初始
            ServerTimeUtils.init(getActivity().getApplicationContext(), new GetTimeable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDoSuccess(Long result) {
                    if (result > 0) {
                        startCountDownTimer();
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }).execute();
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountDownTimer() {
        // Remaining time is the server clock measured against the configured finish time, not the
        // device clock.
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();

        long surplusMillis = userFinishTime - serverTime;
        // Seconds round down unless the leftover exceeds 100 ms. For example, 5150 ms gives 5 + 1
        // = 6 and 5080 ms gives 5. For -500 ms, Java gives 0 for the division and -500 for the
        // remainder, so the result is 0 and the paper is auto-submitted.
        long totalDuration = (surplusMillis / 1000) + ((surplusMillis % 1000) > 100 ? 1 : 0);

        Ln.d("serverTime: %1$d; userFinishTime: %2$d; totalDuration: %3$d", serverTime, userFinishTime,
                totalDuration);

        // A finish time of zero or less means no deadline, so the timer is based on
        // Long.MAX_VALUE.
        if (userFinishTime > 0) {
            if (totalDuration <= 0) {
                // 时间小于等于 0 的时候,提交试卷
                mTvTimer.setText("00:00");
                showAutoSubmitDialog();
                return;
            } else {
                // 时间应该小于等于考试总时长
                if (totalDuration > mMeasureProblemConfig.getExamDurationSecond()) {
                    totalDuration = mMeasureProblemConfig.getExamDurationSecond();
                }
                startTimer(totalDuration);
            }
        } else {
            totalDuration = Long.MAX_VALUE;
        }
        startTimer(totalDuration);
    }

    private void startTimer(long baseSecond) {
        // Destroying first means repeated starts from resume or the server-time query leave at
        // most one timer calling onChange.
        destroyTimer();
        mTimer = RxTimer.create()
                        .setBaseSecond(baseSecond)
                        .setDirection(1)
                        .setOnChangeListener(this)
                        .start();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    @Override
    public void onChange(long sec, String timeText) {
        // Ticks can arrive after the activity has gone or is finishing; returning here avoids
        // touching views or showing a dialog on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mTvTimer.setText(timeText);
        // When the reported seconds reach zero or below, the auto-submit dialog is shown.
        if (sec <= 0) {
            showAutoSubmitDialog();
        }
    }

    /**
     * 手动交卷对话框
     */
    private void showManualSubmitDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // A manual submit request is only logged while the auto-submit dialog is visible under
        // that tag, so the two dialogs never stack.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
        } else {
            ManualSubmitDialogFragment.show(fm, getProblemContext(), mMeasureProblemConfig);
        }
    }

    /**
     * 自动交卷对话框
     */
    private void showAutoSubmitDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        AutoSubmitDialogFragment.show(fm, getProblemContext(), mMeasureProblemConfig);
    }

    /**
     * 显示退出确定框
     */
    protected void showExitDialog() {
    }

    /**
     * 获取MeasureProblemConfig
     *
     * @param event 事件通知对象
     * @return 事件中的MeasureProblemConfig，没有则为null
     */
    private MeasureProblemConfig getMeasureProblemConfig(IEvent event) {
        // Returns the config only when the event data holds a MeasureProblemConfig under the key;
        // otherwise it returns null and callers keep the config they have.
        Serializable data = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        if (data != null && data instanceof MeasureProblemConfig) {
            data = (MeasureProblemConfig) data;
        } else {
            data = null;
        }
        return (MeasureProblemConfig) data;
    }

    /**
     * 全局异常处理场景（一般为网络连接错误）
     *
     * @param errorEntry 异常实体
     */
    protected void handleError(ProblemErrorEntry errorEntry) {
        // Re-posts the error entry under the PROBLEM_ERROR_ENTRY key as an ON_SHOW_ERROR_VIEW
        // event.
        postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW",
                Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).get()));
    }

// ########################################################
// Sub-Classes
// ########################################################

    /**
     * 标题栏交互实现类
     */
    class BaseResponseTitleBarDramaViewer extends DramaViewer {

        BaseResponseTitleBarDramaViewer() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_START":
                    // A start event without a config keeps the current one.
                    MeasureProblemConfig problemConfig = getMeasureProblemConfig(event);
                    if (problemConfig != null) {
                        mMeasureProblemConfig = problemConfig;
                    }
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Only the first ready event is handled; the flag flips before
                    // firstPrepareQuizReady runs, so later ready events do nothing here.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        problemConfig = getMeasureProblemConfig(event);
                        if (problemConfig != null) {
                            mMeasureProblemConfig = problemConfig;
                        }

                        int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(position);
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    mTvPosition.setText(getQuizPosition(position));

                    // 切题的时候，如果有声音在播放的，停止播放。
                    MediaPlayHelper.getInstance().finish();
                    break;
                case "problem.ON_TRY_EXIT":
                    // Before the first quiz is ready the screen exits at once; afterwards
                    // showExitDialog runs, which is empty here and can be overridden.
                    if (mIsFirstPrepareQuiz) {
                        postEvent("problem.ON_EXIT");
                    } else {
                        showExitDialog();
                    }
                    break;
                case "ele.exam.ON_TRY_SUBMIT":
                    ExamLogHelper.action("Try startSubmit. is auto startSubmit:");
                    showManualSubmitDialog();
                    break;
                case "problem.core.ON_ERROR":
                    // The error entry is read from the same key that handleError writes, then
                    // passed on unchanged.
                    handleError((ProblemErrorEntry) event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY"));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获得title栏的Back控件
     *
     * @return .
     */
    protected abstract TextView getBackTextView();

    /**
     * 获得title栏的Position控件
     *
     * @return .
     */
    protected abstract TextView getPositionTextView();

    /**
     * 获得title栏的Timer控件
     *
     * @return .
     */
    protected abstract TextView getTimerTextView();
}
