/*
 * Drives the problem drama behind the paper player. start reuses or creates a ProblemContext, sets
 * its problem type from the config, picks a director, builds a ProblemDrama with io and ui
 * schedulers, registers a viewer and runs it, then gives the context to the view and the cache.
 * The viewer turns drama events into view calls: the first prepare-ready event fixes the start
 * position and shows the pager, later ones are rebroadcast on the bus, and reset and error events
 * are also handled. The presenter also owns the current quiz position, which the view reads. start
 * must run before postEvent, because both postEvent methods use mDrama.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.director.DramaAnalyseDirector;
import com.nd.ele.android.exp.core.data.director.DramaResponseDirector;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.subscriptions.CompositeSubscription;

class PaperPlayerPresenter implements PaperPlayerContract.Presenter {

    private final PaperPlayerContract.View mView;
    private final ExpCoreConfig mExpCoreConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final Bundle mBundle;
    private CompositeSubscription mSubscriptions;

    private BaseDramaDirector mDramaDirector;

    /**
     * Carries a restore key; initDrama makes a new context only when this is still null, so a
     * restored context is reused.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;
    private ProblemDrama mDrama;

    /**
     * Carries a restore key and doubles as the fallback start position when the first
     * prepare-ready event has no position.
     */
    @Restore("quiz_current_position")
    private int mCurQuizPosition;

    /**
     * Cleared by the first prepare-ready event and never set back. After that, prepare errors no
     * longer count as load errors.
     */
    private boolean mIsFirstPrepareQuiz = true;

    PaperPlayerPresenter(PaperPlayerContract.View view,
                         ExpCoreConfig expCoreConfig,
                         BaseSchedulerProvider schedulerProvider,
                         Bundle savedInstanceState) {
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        // Held so start can pass the saved state to the director and drama.
        mBundle = savedInstanceState;

        mSubscriptions = new CompositeSubscription();
    }

    // 优先通过反射创建配置的导演类，失败时按题型选择默认实现
    private BaseDramaDirector getDramaDirector(Bundle savedInstanceState) {
        Class<? extends BaseDramaDirector> cls = mExpCoreConfig.getDramaDirectorClass();
        BaseDramaDirector dramaDirector = null;

        // getConstructor finds only a public constructor taking (ExpCoreConfig, Bundle). Any
        // reflection failure is printed, and the default choice below is used.
        if (cls != null) {
            try {
                Constructor<? extends BaseDramaDirector> constructor = cls.getConstructor(ExpCoreConfig.class, Bundle.class);
                if (constructor != null) {
                    Object o = constructor.newInstance(mExpCoreConfig, savedInstanceState);
                    if (o instanceof BaseDramaDirector) {
                        dramaDirector = (BaseDramaDirector) o;
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (dramaDirector == null) {
            // Problem types 16, 17 and 18 get the analyse director and all others the response
            // director. This relies on initDrama setting the type before the call.
            if (mProblemContext.getProblemType() == 17
                    || mProblemContext.getProblemType() == 16
                    || mProblemContext.getProblemType() == 18) {
                dramaDirector = new DramaAnalyseDirector(mExpCoreConfig, savedInstanceState);
            } else {
                dramaDirector = new DramaResponseDirector(mExpCoreConfig, savedInstanceState);
            }
        }

        return dramaDirector;
    }

    @Override
    public void start() {
        initDrama();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes what the composite holds but keeps it usable for later additions.
            mSubscriptions.clear();
        }
    }

    @Override
    public void onDestroy() {
        if (mDramaDirector != null) {
            mDramaDirector.onDestroy();
        }
    }

    @Override
    public void onQuizPositionChange(int position) {
        // For the normal response type, moving to a position above 0 marks the previous one done:
        // going from 2 to 3 posts done for 2, and going from 3 to 1 posts done for 3. Moving to 0
        // posts nothing.
        if (position > 0 && mProblemContext.isNormalResponseType()) {
            int prevPosition = mCurQuizPosition;

            postEvent("problem.core.ON_QUIZ_DONE", prevPosition);
        }

        // The new position is stored in every case, so getCurrentPosition reflects the latest
        // page.
        mCurQuizPosition = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    private void initDrama() {
        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
        }

        // The type must be set before getDramaDirector, whose fallback reads it.
        mProblemContext.setProblemType(mExpCoreConfig.getProblemType());

        mDramaDirector = getDramaDirector(mBundle);
        mDrama = new ProblemDrama(mProblemContext, mDramaDirector);
        // Drama work runs on the io scheduler and viewer callbacks on the ui scheduler.
        mDrama.setSubscribeScheduler(mSchedulerProvider.io());
        mDrama.setUiScheduler(mSchedulerProvider.ui());
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();

        // The view receives the context before any drama event, since its event handlers read quiz
        // counts from it.
        mView.setProblemContext(mProblemContext);

        ExpCacheManager.getInstance().setProblemContext(mProblemContext);
    }

    @Override
    public void postEvent(String eventName) {
        mDrama.postEvent(FlowEvent.create(eventName));
    }

    @Override
    public void postEvent(String eventName, int position) {
        // The position goes under the same key that the viewer and prepare handling read back.
        mDrama.postEvent(FlowEvent.create(eventName, Arguments.create()
                .putInt("problem.core.QUIZ_POSITION", position)
                .get()));
    }

    private DramaViewer mDramaViewer = new DramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;

                        // Takes the position from the event, keeping the current or restored one
                        // if the event has none.
                        mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);

                        // Clamps to the last quiz: a position of 12 with 10 quizzes becomes 9.
                        // With 0 quizzes it becomes -1, but showQuizPlayer then reports a load
                        // error instead of showing the pager.
                        if (mCurQuizPosition >= context.getCurrentQuizCount()) {
                            mCurQuizPosition = context.getCurrentQuizCount() - 1;
                        }

                        showQuizPlayer();
                    } else {
                        // After the first time, readiness is only rebroadcast as a sticky bus
                        // event, with 0 when no position is given.
                        EventBus.postEventSticky("ele.exp.core.ON_PREPARE_QUIZ_READY",
                                event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    }
                    break;
                case "exp.core.ON_RESET_PAPER_PLAYER":
                    // A reset always restarts at the first quiz, whatever position was saved.
                    mCurQuizPosition = 0;

                    showQuizPlayer();
                    break;
                case "problem.core.ON_ERROR":
                    Serializable error = event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    if (error != null && error instanceof ProblemErrorEntry) {
                        handleCommonError((ProblemErrorEntry) error);
                    }
                    break;
            }
        }
    };

    /**
     * Acts only when both a throwable and an event name are present. Create and start failures are
     * always reported as load errors, while prepare failures are reported only before the first
     * quiz is ready. Other errors are ignored.
     */
    protected void handleCommonError(ProblemErrorEntry errorEntry) {
        Throwable throwable = errorEntry.getThrowable();
        String eventName = errorEntry.getErrorEventName();

        if (throwable != null && eventName != null) {
            switch (eventName) {
                case "problem.core.ON_CREATE":
                    ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
                    break;
                case "problem.core.ON_START":
                    ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
                    break;
                case "problem.core.ON_PREPARE_QUIZ":
                    if (mIsFirstPrepareQuiz) {
                        ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showQuizPlayer() {
        // A count of zero or less becomes a load error carrying the get-quiz-failure message, so
        // the view never gets an empty pager.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            ProblemErrorEntry errorEntry = new ProblemErrorEntry(new Throwable(AppContextUtil.getString(R.string.ele_exp_core_get_quiz_fail)), null, 0);
            ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
        } else {
            mView.showQuizPlayer(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }
}
