/*
 * Runs the problem flow as an event loop: each posted event goes first to every registered viewer
 * and then to the director, whose returned events are stripped of nulls and posted back, so one
 * event can start a chain. The director's observable is subscribed on the subscribe scheduler and
 * its results observed on the UI scheduler; both default to immediate, which runs the whole chain
 * on the caller's thread. Viewers are held weakly and pruned once collected, and a director error
 * is turned into an ON_ERROR event carrying the failing event's name and quiz position.
 */
package com.nd.hy.android.problem.core.theatre;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.EventHandler;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 问题演出，控制演出流程：控制演员的进、退场和交互、导演发布配置，演员(界面)接受配置，导演控制流程
 *
 * 内部的观察者只能接受事件，无法影响演出上下文
 * 如果需要影响演出上下文的话，可以发送事件出去，最后会有导演根据条件进行上下文操作
 *
 */

public class ProblemDrama implements EventHandler, Serializable {

    private final ProblemContext mContext;
    private final DramaDirector mDirector;
    /** 订阅者 */
    private Scheduler mSubscribeScheduler = Schedulers.immediate();
    /** 观察者 */
    private Scheduler mUiScheduler = Schedulers.immediate();
    /**
     * Weak references keep registration from holding viewers alive; cleared ones are removed
     * during delivery.
     */
    private final List<WeakReference<DramaViewer>> mViewers = new ArrayList<>();
    /** 发生错误的时候需要上报之前的事件 */
    private IEvent mCurrentEvent;

    public ProblemDrama(@NonNull ProblemContext context, @NonNull DramaDirector director) {
        mContext = context;
        mDirector = director;
        // Gives the director this drama as its event handler before any event is posted.
        mDirector.setEventHandler(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProblemContext getProblemContext() {
        return mContext;
    }

    public void setSubscribeScheduler(Scheduler scheduler) {
        this.mSubscribeScheduler = scheduler;
    }

    public void setUiScheduler(Scheduler scheduler) {
        this.mUiScheduler = scheduler;
    }

    /**
     * 导演开始进入演出
     */
    public void action() {
        // The stored status picks the entry event: status 2, for example, starts at
        // ON_PREPARE_QUIZ, and any status other than 0 to 3 posts nothing.
        switch (mContext.getProblemStatus()) {
            case 0:
                postEvent("problem.core.ON_CREATE");
                break;
            case 1:
                postEvent("problem.core.ON_START");
                break;
            case 2:
                postEvent("problem.core.ON_PREPARE_QUIZ");
                break;
            case 3:
                postEvent("problem.core.ON_PREPARE_QUIZ_READY");
                break;
            default:
                break;
        }
    }

    public synchronized void registerViewer(DramaViewer viewer) {
        mViewers.add(new WeakReference<>(viewer));
    }

    public void postEvent(String name) {
        // Wraps the name in a FlowEvent with no extra data.
        postEvent(FlowEvent.create(name));
    }

    @Override
    public void postEvent(final IEvent event) {
        Ln.d("event = " + event.getName());
        // Deferring delays delivery until subscription on the UI scheduler; with the default
        // immediate scheduler it completes before postEvent returns.
        Observable.defer(new Func0<Observable<Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Object> call() {
                // Viewers receive the event before the director is called with it.
                postEventToViewers(event); // 向viewer同步数据
                postEventToDirector(event); // 向director发射状态改变事件
                return Observable.just(null);
            }
        }).subscribeOn(mUiScheduler).subscribe();
    }

    private synchronized void postEventToDirector(IEvent event) {
        // Recorded so the error handler can name the event; follow-up events overwrite it, so the
        // handler reads whichever event was set last.
        mCurrentEvent = event;
        mDirector.onEvent(mContext, event)
                .filter(new Func1<IEvent, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(IEvent event) {
                        // Null items are dropped so nothing is re-posted for them.
                        return event != null;
                    }
                })
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(new Action1<IEvent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(IEvent event) {
                        // Each follow-up event takes the full postEvent path again, reaching
                        // viewers and then the director.
                        postEvent(event);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        Ln.e("fail event code：" + mCurrentEvent.getName() + " " + throwable.toString());
                        ProblemErrorEntry errorEntry = new ProblemErrorEntry(throwable,
                                mCurrentEvent.getName(),
                                mCurrentEvent.getData().getInt("problem.core.QUIZ_POSITION", -1));
                        // The failure becomes an ordinary ON_ERROR flow event, so viewers and the
                        // director receive it like any other.
                        postEvent(FlowEvent.create("problem.core.ON_ERROR", Arguments.create()
                                .putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry)
                                .get()));
                    }
                });
    }

    private synchronized void postEventToViewers(final IEvent event) {
        // Iterating a copy lets dead references be removed from mViewers inside the loop without a
        // ConcurrentModificationException.
        final List<WeakReference<DramaViewer>> copyViewers = new ArrayList<>();
        copyViewers.addAll(mViewers);
        for (WeakReference<DramaViewer> viewerRef : copyViewers) {
            if (viewerRef.get() != null) {
                viewerRef.get().onEvent(mContext, event);
            } else {
                mViewers.remove(viewerRef);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the director writes state here; viewers and the context are not saved to the bundle
        // by this method.
        if (mDirector != null) {
            mDirector.onSaveInstanceState(outState);
        }
    }
}
