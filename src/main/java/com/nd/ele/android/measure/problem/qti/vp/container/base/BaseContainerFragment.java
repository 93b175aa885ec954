/*
 * Hosts a pager of question pages together with a loading/tip overlay, a title-bar position
 * counter and an answer-card popup, and passes lifecycle calls and app-bus events through to the
 * presenter. The presenter calls showQuizBody with a count and start position, which builds the
 * adapter; each page swipe then goes to onQuizPositionChange, which updates the presenter and the
 * counter. Bus events move the pager directly, advance it after a short delay, or, on the first
 * page-finished event, reveal the title bar and hide the loading view. Subclasses supply back
 * handling and the body fragment for each position.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomViewPager;
import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 容器页
 */
public abstract class BaseContainerFragment extends BasePbmFragment implements ContainerContract.View {

    /**
     * The pager keeps this many pages alive on each side of the current one, so up to five body
     * fragments exist at once.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Pause before onNextQuiz moves to the following page, so the user sees the current page
     * briefly before it changes.
     */
    private static final int ON_NEXT_QUIZ_DELAY_MILLIS = 500;

    /**
     * The adapter reads this field each time it creates a page, so a config replaced through
     * updateMeasureProblemConfig reaches only pages created afterwards.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Null until the card is first opened; a new helper replaces it on each open and stays after
     * dismissal, so isAnswerCardShowing asks its popup.
     */
    protected ExamCardPpwHelper mAnswerCard;
    /**
     * Set by the presenter through setProblemContext; read for the quiz count and problem type, so
     * code that uses it must run after the presenter has started.
     */
    protected ProblemContext mProblemContext;
    protected LoadingAndTipView mViewLoadingAndTip;
    protected CustomViewPager mVpProblem;

    protected ProblemBodyPagerAdapter mQuizPagerAdapter;
    protected ContainerContract.Presenter mPresenter;

    private TextView mTvBack;
    private TextView mTvAnswerCard;

    /**
     * Stays true only until the first page-finished event; later events of that kind are ignored.
     */
    protected boolean mFirstLoadQuizFinish = true;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDetach();
    }

    @Override
    public void onStop() {
        // Only clears the presenter's pending subscriptions; onResume does not recreate them here.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // Shows the error icon with the message in the same overlay that holds the loading view.
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, msg);
    }

    /**
     * js第一次加载试题完成
     */
    private void onJsFirstLoadQuizFinish() {
        // Uses the presenter's position, not the pager's, to label the counter, then removes the
        // loading overlay.
        showTitleBar(mPresenter.getCurrentPosition());
        setLoadingIndicator(false);
    }

    protected void showTitleBar(int position) {
        // The answer-card text view also carries the position counter, so it stays hidden until
        // the first page has loaded; layouts without it skip both.
        if (null != mTvAnswerCard) {
            mTvAnswerCard.setVisibility(View.VISIBLE);
        }
        updateTitleBarQuizPosition(position);
    }

    @Override
    public void showQuizBody(int currentQuizCount, int currentPosition) {
        // A fresh adapter replaces any earlier one, with the count fixed at this call.
        mQuizPagerAdapter = new ProblemBodyPagerAdapter(getChildFragmentManager(), currentQuizCount);
        mVpProblem.setAdapter(mQuizPagerAdapter);
        mVpProblem.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // The jump happens before the listener below is added, so it does not trigger
        // onQuizPositionChange; the presenter already holds this position.
        mVpProblem.setCurrentItem(currentPosition, false);
        mVpProblem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selection matters here; scrolling progress and scroll-state changes are
                // ignored.
                onQuizPositionChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void showDisableDialog() {
        // The builder runs only when the dialog is actually shown; the tag names the dialog in the
        // activity's fragment manager.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, false);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean sure) {
                        // Confirming closes the host activity; declining only closes the dialog.
                        if (sure) {
                            getActivity().finish();
                        }
                    }
                });
                dialog.setContent(getString(R.string.hyee_disable_ask_admin));
                return dialog;
            }
        }, "showDisableDialog");
    }

    protected void initView() {
        // The back view is used without a null check, while the answer-card view is optional and
        // checked before use.
        mTvBack = findView(R.id.tv_back);
        mVpProblem = findView(R.id.vp_problem);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mTvAnswerCard = findView(R.id.tv_card);
        if (null != mTvAnswerCard) {
            mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps on the same view id are dropped, so only one popup is
                    // built.
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        showAnswerCard();
                    }
                }
            });
        }

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected abstract void onBackPressed();

    /**
     * 物理键返回事件
     */
    @ReceiveEvents(name = "ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS")
    protected void onDevicesBackPressed() {
        // The device back key closes an open answer card first; only with no card showing does it
        // reach the subclass's back handling.
        if (isAnswerCardShowing()) {
            dismissAnswerCard();
        } else {
            onBackPressed();
        }
    }

    /**
     * 显示答题卡
     */
    protected void showAnswerCard() {
        // Without an attached fragment getActivity could not host the popup, so nothing is shown.
        if (!isAdded()) {
            return;
        }
        if (!isAnswerCardShowing()) {
            List<AnswerCardInfo> answerCardInfo;
            // Problem type 16 takes its card entries from the error list in the cache; every other
            // type uses the regular list.
            if (mProblemContext.getProblemType() == 16) {
                answerCardInfo = QtiCacheManager.getInstance().getErrorAnswerCardInfoList();
            } else {
                answerCardInfo = QtiCacheManager.getInstance().getAnswerCardInfoList();
            }
            // Built anew on each open with the presenter's current position and anchored to the
            // counter view, sliding in from the right.
            mAnswerCard = new ExamCardPpwHelper(getActivity(), mPresenter.getCurrentPosition(), mProblemContext, answerCardInfo, mMeasureProblemConfig.getMeasureModuleType());
            mAnswerCard.show(mTvAnswerCard, R.style.HyPbmAnimFromRight);
        }
    }

    /**
     * dismiss答题卡
     */
    protected void dismissAnswerCard() {
        if (!isAdded()) {
            return;
        }
        if (mAnswerCard != null) {
            mAnswerCard.getAnswerCardPopupWindow().dismiss();
        }
    }

    /**
     * 当前答题卡是否在展示
     */
    protected boolean isAnswerCardShowing() {
        // All three must hold: attached, a helper created, and its popup currently visible.
        return isAdded() && mAnswerCard != null && mAnswerCard.getAnswerCardPopupWindow().isShowing();
    }

    protected void onQuizPositionChange(int position) {
        // The presenter is told first, because it posts quiz-done for the old position it still
        // holds before storing the new one.
        mPresenter.onQuizPositionChange(position);
        updateTitleBarQuizPosition(position);
    }

    @Override
    public void updateMeasureProblemConfig(MeasureProblemConfig config) {
        // Only stored; pages the adapter has already created keep the config they were given.
        mMeasureProblemConfig = config;
    }

    /**
     * 预加载试题
     */
    @ReceiveEvents(name = "ele.measure.problem.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        Ln.d("onPrepareQuiz position: " + position);
        // Relays the app-bus request into the problem drama as a prepare event for the same
        // position.
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    /**
     * 更新标题栏中试题的位置
     */
    protected void updateTitleBarQuizPosition(int position) {
        if (null != mTvAnswerCard) {
            // Positions are 0-based, so position 4 of 10 quizzes shows as 5.
            int curIndex = position + 1;
            int totalCount = mProblemContext.getCurrentQuizCount();
            SpannableString content = new SpannableString(AppContextUtil.getString(R.string.hyee_quiz_current_position, curIndex, totalCount));
            // Colors the first N characters, N being the number of digits in curIndex, which marks
            // the current number when the format string begins with it: curIndex 5 colors 1
            // character, curIndex 10 colors 2.
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_quiz_cur_position)), 0, String.valueOf(curIndex).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAnswerCard.setText(content);
        }
    }

    /**
     * 切换试题位置
     *
     * @param position 从0开始
     */
    @ReceiveEvents(name = "ele.measure.problem.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        // Out-of-range positions are ignored; a valid change jumps without animation and fires
        // onPageSelected, which updates the presenter and counter.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            mVpProblem.setCurrentItem(position, false);
        }
    }

    /**
     * 切换到下一道题
     */
    @ReceiveEvents(name = "ele.measure.problem.ON_NEXT_QUIZ")
    private void onNextQuiz(final int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // Waits the delay off the main thread, then runs the check and page change on the main
            // thread.
            Observable.just(null).delay(ON_NEXT_QUIZ_DELAY_MILLIS, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // 当前题已经切换，不再跳转
                    if (!isAdded() || mPresenter.getCurrentPosition() != position) {
                        return;
                    }
                    // Example: the event for position 3 arrives and the user swipes to 4 during
                    // the delay; the presenter then reports 4, so this line is skipped.
                    mVpProblem.setCurrentItem(position + 1, false);
                }
            });
        }
    }

    /**
     * js页面加载完成
     */
    @ReceiveEvents(name = "ele.measure.problem.ON_WEBVIEW_PAGE_FINISHED")
    private void onJsLoadQuizFinish() {
        // Only the first page-finished event reveals the title bar; the flag is cleared before the
        // call, so later events do nothing.
        if (mFirstLoadQuizFinish) {
            mFirstLoadQuizFinish = false;
            onJsFirstLoadQuizFinish();
        }
    }

    /**
     * Subclasses create the body page for one 0-based position with the config current at creation
     * time.
     */
    protected abstract BaseBodyFragment getProblemFragment(int quizPosition, MeasureProblemConfig measureProblemConfig);

    /**
     * Offscreen pages are destroyed with their state saved and recreated through getItem, so each
     * creation calls getProblemFragment again.
     */
    public class ProblemBodyPagerAdapter extends FragmentStatePagerAdapter {
        private int mCount;

        public ProblemBodyPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            return getProblemFragment(position, mMeasureProblemConfig);
        }

        @Override
        public int getCount() {
            return mCount;
        }
    }
}
