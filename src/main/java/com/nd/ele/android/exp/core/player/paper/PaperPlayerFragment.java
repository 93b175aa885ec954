/*
 * Runs a paged quiz player whose pages are QuizPlayerFragment instances. afterCreate finds the
 * pager, then builds and starts a presenter; the presenter hands back the ProblemContext and later
 * calls showQuizPlayer with a quiz count and start position, which installs a fresh adapter and
 * page listener. Methods marked with ReceiveEvents react to bus events: they move the pager,
 * forward prepare requests to the presenter's drama, and pick which submit dialog to show. The
 * mFirstQuizPlayerLoadFinish flag is set at creation and again on reset, and it holds back
 * page-change reporting until the first quiz player reports that it has loaded.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.player.quiz.QuizPlayerFragment;
import com.nd.ele.android.exp.core.player.widget.CustomViewPager;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PaperPlayerFragment extends BaseCoreFragment implements PaperPlayerContract.View {
    public final static String TAG = "PaperPlayerFragment";
    /**
     * ViewPager keeps this many pages alive on each side of the current one, so viewing page 5
     * keeps pages 3 to 7.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Carries the same key that newInstance uses for its argument. initView and initPresenter read
     * it, so it must be present before afterCreate.
     */
    @Restore("exp_core_config")
    private ExpCoreConfig mExpCoreConfig;

    /**
     * Set by the presenter through setProblemContext during start. The event handlers read its
     * counts, so they assume the presenter has started.
     */
    private ProblemContext mProblemContext;
    private PaperPlayerContract.Presenter mPresenter;

    private CustomViewPager mVpQuizPlayer;
    private QuizPlayerPagerAdapter mQuizPagerAdapter;

    /**
     * Stays true until the first quiz player load event after creation or a reset. While it is
     * true, onPageSelected ignores page changes.
     */
    private boolean mFirstQuizPlayerLoadFinish = true;

    /**
     * Kept so a later showQuizPlayer call can detach the old listener before adding a new one,
     * which leaves one listener on the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_paper_player;
    }

    public static PaperPlayerFragment newInstance(ExpCoreConfig expCoreConfig) {
        return (PaperPlayerFragment) FragmentBuilder.create(new PaperPlayerFragment())
                .putSerializable("exp_core_config", expCoreConfig).build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The pager has to exist first, because presenter start calls setProblemContext and can
        // lead to showQuizPlayer, which uses mVpQuizPlayer.
        initView();
        initPresenter(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the drama store its state; after recreation the bundle reaches the new presenter as
        // savedInstanceState.
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Only clears the presenter's subscriptions; the presenter is not rebuilt when the
            // fragment restarts.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Runs once per load cycle. It caches the context before posting load success, so listeners
     * can read it from the cache.
     */
    private void onFirstQuizPlayerLoadFinish() {
        // set data to cache
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);

        ExpPlayerEventProvider.postPaperPlayerLoadSuccess(ExpCacheManager.getInstance().getStartAnswerInfo());
    }

    @Override
    public void showQuizPlayer(int currentQuizCount, int currentPosition) {
        // A new adapter on each call means a reset rebuilds every page using the count passed in.
        mQuizPagerAdapter = new QuizPlayerPagerAdapter(getChildFragmentManager(), currentQuizCount);
        mVpQuizPlayer.setAdapter(mQuizPagerAdapter);
        mVpQuizPlayer.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        mVpQuizPlayer.setCurrentItem(currentPosition, false);

        // This jump happens before the new listener is attached, so it is reported by hand.
        // Position 0 is skipped because the presenter already holds the position it passed here.
        if (currentPosition > 0) {
            onQuizPositionChange(currentPosition);
        }

        if (mPageChangeListener != null) {
            mVpQuizPlayer.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            // True only between a drag and the next settle or idle. A drag that is released and
            // settles onto another page clears it, so only a drag that goes straight to idle, such
            // as pulling past the last page, fires the notice.
            boolean mDragging = false;

            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selections made before the first quiz player finishes loading are not reported
                // to the presenter.
                if (!mFirstQuizPlayerLoadFinish) {
                    onQuizPositionChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 在最后一题上拖动结束时发出通知
                        if (mVpQuizPlayer.getCurrentItem() == (mQuizPagerAdapter.getCount() - 1) && mDragging) {
                            ExpPlayerEventProvider.postLastQuizDragging();
                        }
                        mDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mDragging = false;
                        break;
                    default:
                        break;
                }
            }
        };
        mVpQuizPlayer.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        // Called synchronously from the presenter's initDrama, before any drama event reaches this
        // fragment.
        mProblemContext = problemContext;
    }

    protected void initView() {
        mVpQuizPlayer = (CustomViewPager) findView(R.id.vp_paper_player);

        // Whether the user can swipe between quizzes comes from the config. Programmatic
        // setCurrentItem calls still move the pager.
        if (mExpCoreConfig.isPagingEnable()) {
            mVpQuizPlayer.setPagingEnabled(true);
        } else {
            mVpQuizPlayer.setPagingEnabled(false);
        }
    }

    private void initPresenter(Bundle savedInstanceState) {
        // The saved state is passed along so the presenter's director and drama can restore
        // themselves.
        mPresenter = new PaperPlayerPresenter(this, mExpCoreConfig, SchedulerProvider.getInstance(), savedInstanceState);
        mPresenter.start();
    }

    protected void onQuizPositionChange(int position) {
        // The presenter is updated first, so it can report the previous position as done before
        // storing the new one; only then is the change broadcast.
        mPresenter.onQuizPositionChange(position);
        ExpPlayerEventProvider.postCurrentPositionChange(position);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        ExpLog.d("PaperPlayerFragment#onPrepareQuiz()", "position: " + position);
        // The presenter wraps the position under its quiz-position argument key before posting it
        // to the drama.
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED")
    private void onQuizPlayerLoadFinish() {
        // Only the first finish after creation or reset counts; later page loads do nothing here.
        if (mFirstQuizPlayerLoadFinish) {
            mFirstQuizPlayerLoadFinish = false;
            onFirstQuizPlayerLoadFinish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        // Out-of-range positions are ignored: with 10 quizzes, only 0 to 9 move the pager.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            mVpQuizPlayer.setCurrentItem(position, false);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_NEXT_QUIZ")
    private void onNextQuiz(final int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // Waits the configured delay off the main thread, then checks and moves the pager on
            // the main thread.
            Observable.just(null).delay(mExpCoreConfig.getNextQuizDelayMs(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Skips the move if the fragment was detached or the user left the
                            // page during the delay. For example, an event for 3 while the user is
                            // now on 4 changes nothing.
                            if (isAdded() && mPresenter.getCurrentPosition() == position) {
                                mVpQuizPlayer.setCurrentItem(position + 1, false);
                            }
                        }
                    });
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER")
    private void showManualSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // An auto-submit dialog on screen takes priority, so no manual dialog is stacked over it.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
            return;
        }

        // When the config allows it and every quiz is answered, for example 20 done out of 20, the
        // no-confirm dialog is shown on the activity's manager instead.
        if (mExpCoreConfig.isAllDoneSubmitNoConfirm() &&
                mProblemContext.getDoneCount() == mProblemContext.getQuizTotalCount()) {
            NoConfirmSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
            return;
        }
        // Uses the child manager, which is where showAutoSubmitPaperDialog looks for this dialog
        // by tag.
        ManualSubmitDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mExpCoreConfig);
    }

    public boolean isLastQuiz() {
        // True at or past the last index: with 10 quizzes, position 9 gives true.
        return mPresenter.getCurrentPosition() >= mProblemContext.getCurrentQuizCount() - 1;
    }

    /**
     * 提交试卷
     */
    @ReceiveEvents(name = "ele.exp.core.ON_AUTO_SUBMIT_PAPER")
    private void showAutoSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = getChildFragmentManager().findFragmentByTag("ManualSubmitDialogFragment");
        // Auto submit replaces any open manual dialog. Only a dialog found by its tag on this
        // fragment's child manager, where showManualSubmitPaperDialog puts it, is dismissed.
        if (fragment != null && fragment instanceof DialogFragment) {
            ExpLog.w(TAG, "ManualSubmitDialogFragment is visible, dismiss it.");
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismiss();
        }

        // Shown under the tag that the manual and no-confirm handlers check before showing their
        // own dialogs.
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return AutoSubmitDialogFragment.newInstance(mProblemContext, mExpCoreConfig);
            }
        }, "AutoSubmitDialogFragment");
    }

    @ReceiveEvents(name = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER")
    private void showNoConfirmSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Same guard as the manual path: an auto-submit dialog on screen blocks this dialog.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
            return;
        }

        NoConfirmSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_RESET_PAPER_PLAYER")
    private void onResetPaperPlayer() {
        // Re-arms the first-load flag, so the rebuilt pager posts load success again and ignores
        // page selections until it loads.
        mFirstQuizPlayerLoadFinish = true;

        // The presenter's drama viewer handles an event of this name by setting the position to 0
        // and calling showQuizPlayer again.
        mPresenter.postEvent("exp.core.ON_RESET_PAPER_PLAYER");
    }

    /**
     * The page count is fixed when the adapter is built, and pages are created only when the pager
     * asks for them. FragmentStatePagerAdapter saves the state of pages that go out of the
     * offscreen range.
     */
    private class QuizPlayerPagerAdapter extends FragmentStatePagerAdapter {
        private int mCount;

        QuizPlayerPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the shared context and config plus its own index.
            return QuizPlayerFragment.newInstance(mProblemContext, mExpCoreConfig, position);
        }

        @Override
        public int getCount() {
            return mCount;
        }
    }
}
