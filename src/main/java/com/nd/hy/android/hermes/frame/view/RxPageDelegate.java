/*
 * Drives a page host through its lifecycle. onCreate merges the arguments and saved state into the
 * host through RestoreUtil. afterCreate then runs the callback at once, or after the
 * application-ready event arrives. onStart and onStop register and unregister the host's annotated
 * event receivers, and onSave writes host state into the outgoing bundle. The apply*Schedulers
 * methods return transformers that run the subclass's getTransformer before the chosen scheduler
 * transformer.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * Rx事件管理及定义
 *
 */
public abstract class RxPageDelegate implements ITransformerProvider {

    /**
     * Object whose state is loaded and saved through RestoreUtil and whose annotated receivers are
     * registered on the EventBus.
     */
    protected Object mHost;

    /**
     * Static, so the ids come from one sequence shared by every delegate in the process.
     */
    private static final AtomicInteger LOADER_COUNTER = new AtomicInteger();
    /**
     * Guards the callback so it runs at most once: it holds the readiness seen in afterCreate and
     * is set true after a deferred callback.
     */
    private boolean mHasCallCreate = false;
    /**
     * Assigned only when afterCreate finds the application not yet ready.
     */
    private EventReceiver mEventReceiver;

    /**
     * Receives the savedInstanceState passed to afterCreate, once the application is ready.
     */
    protected ICallback<Bundle> mCallback;

    /**
     * Generates a new loader id.
     *
     * @return a generated ID value
     */
    public static int generateLoaderId() {
        // addAndGet is atomic, so concurrent callers get distinct ids; the first call returns 1.
        return LOADER_COUNTER.addAndGet(1);
    }

    protected abstract <T> Observable bindLifecycle(Observable<T> observable);

    /**
     * Subclass transformer that createTransformer applies before every scheduler transformer.
     */
    public abstract <T> Observable.Transformer<T, T> getTransformer();

    public RxPageDelegate(Object host, ICallback<Bundle> callback) {
        mHost = host;
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Restores the merged state into the host, then calls {@link #onCreate()}.
     *
     * @param savedInstanceState Saved state from last freeze (if present)
     */
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {

        // mergeData never returns null, so the empty check alone skips restoring when neither
        // bundle carries data.
        Bundle data = mergeData(arguments, savedInstanceState);
        if (!data.isEmpty()) {
            RestoreUtil.loadState(data, mHost);
        }

        // The no-argument hook runs after restoring, so subclasses already see the restored host
        // fields.
        onCreate();
    }

    /**
     * Invokes the callback, or waits for the application to be ready first.
     *
     * @param savedInstanceState Saved state from last freeze (if present)
     */
    public void afterCreate(Bundle savedInstanceState) {

        // The assignment stores readiness in mHasCallCreate, so a ready event arriving later
        // cannot trigger the callback a second time.
        if (mHasCallCreate = AppContextUtil.isReady()) {
            mCallback.callback(savedInstanceState);
        } else {
            registerReadyEvent(savedInstanceState);
        }
    }

    private void registerReadyEvent(final Bundle savedInstanceState) {
        if (!mHasCallCreate) {
            mEventReceiver = new EventReceiver<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onEvent(String eventName, Object event) {
                    // The receiver unregisters itself right after this, so at most one event
                    // reaches onApplicationIsReady.
                    onApplicationIsReady(savedInstanceState);
                    EventBus.unregisterReceiver(this);
                }
            };
            EventBus.registerReceiver(mEventReceiver,
                    "sGlobalEventApplicationIsReady");
        }
    }

    private void onApplicationIsReady(Bundle savedInstanceState) {
        if (!mHasCallCreate) {
            mCallback.callback(savedInstanceState);
            mHasCallCreate = true;
        }
    }

    /**
     * Arguments are copied first and saved state second, so saved state wins on a duplicate key;
     * for example, "page" set to 1 in arguments and 3 in saved state gives 3.
     */
    @NonNull
    private Bundle mergeData(Bundle arguments, Bundle savedInstanceState) {
        Bundle data = new Bundle();
        if (arguments != null) {
            data.putAll(arguments);
        }
        if (savedInstanceState != null) {
            data.putAll(savedInstanceState);
        }
        return data;
    }

    public void onCreate() {
    }

    public void onStart() {
        EventBus.registerAnnotatedReceiver(mHost);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        // Dropping a pending ready receiver here means a ready event after onStop no longer calls
        // back this delegate.
        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        EventBus.unregisterAnnotatedReceiver(mHost);
    }

    public void onDestroy() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onViewCreated() {
    }

    public void onDestroyView() {
    }

    public void onSave(Bundle outState) {

        // The bundle filled here returns to onCreate as savedInstanceState, where its values
        // override the arguments.
        RestoreUtil.saveState(outState, mHost);
    }

    /**
     * A null transformer yields getTransformer() alone; otherwise the result is
     * observable.compose(getTransformer()).compose(transformer), so the subclass transformer is
     * applied first.
     */
    private <T> Observable.Transformer<T, T> createTransformer(final Observable.Transformer<T, T> transformer) {
        if (transformer == null) {
            return getTransformer();
        }
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(getTransformer())
                        .compose(transformer);
            }
        };
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyIoSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyComputationSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyTrampolineSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyNewSchedulers());
    }


}
