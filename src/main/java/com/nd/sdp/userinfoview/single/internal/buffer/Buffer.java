/*
 * Collects user-info requests from callers, batches them on a private handler thread and fetches
 * them in groups. postRequest wraps each call in an InfoKey and posts it to a BufferHandler, which
 * hands the gathered keys to sendRequest. sendRequest drops keys already in flight and splits the
 * rest into per-component requests. It runs each fetch on the io scheduler and clears the
 * in-flight list back on the handler thread. Results are delivered on the main thread, first to
 * the group view manager and then to the single-view manager.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.nd.ent.BufferHandler;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class Buffer implements IBuffer {
    private static final String TAG = "Buffer";
    private static final int DELAY_MILLIS = 20;
    /**
     * Keys whose fetch has started and not yet completed or failed. sendRequest reads and changes
     * this list, and so do the completion callbacks, which run on the handler thread's looper.
     */
    private final List<InfoKey> mRequestingInfoKeys;
    private final BufferHandler<InfoKey> mBufferHandler;
    /**
     * Scheduler over the same looper as the BufferHandler, so in-flight bookkeeping stays on that
     * one thread.
     */
    private final Scheduler mBufferHandlerScheduler;
    @Inject
    IUIVSOperator mIUIVSOperator;
    @Inject
    ILog mILog;
    @Inject
    IUserInfoViewManagerInternal mManagerInternal;
    @Inject
    IViewManagerG mIViewManagerG;
    @AppContext
    @Inject
    Context mAppContext;

    /**
     * Private, so instances come from Module. Injection runs before the handler exists, so the
     * injected fields are ready for any later sendRequest.
     */
    private Buffer() {
        this.mRequestingInfoKeys = new ArrayList();
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        HandlerThread handlerThread = new HandlerThread("UIV/Buffer");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        this.mBufferHandlerScheduler = AndroidSchedulers.from(looper);
        // buffered keys are flushed on the handler thread as one batch
        this.mBufferHandler = new BufferHandler<>(looper, 20, this::sendRequest);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void postRequest(String component, long id, Map<String, String> extras, int maxCount) {
        this.mILog.d("Buffer", "postRequest cmp=" + component + ", uid=" + id + ", ext=" + UIVSUtil.flat(extras));
        InfoKey key = new InfoKey(component, id, extras);
        // Only enqueues the key on the handler thread. Nothing is fetched until the handler
        // flushes its batch to sendRequest.
        Message msg = this.mBufferHandler.obtainMessage(R.id.entbuffer_add_request);
        msg.obj = key;
        this.mBufferHandler.sendMessage(msg);
    }

    /**
     * Takes a batch from the handler; a null or empty batch does nothing. The list is changed in
     * place: keys already in mRequestingInfoKeys are removed, so a uid asked for again while its
     * first fetch is pending is fetched only once.
     */
    final void sendRequest(List<InfoKey> keysToSend) {
        if (keysToSend != null && !keysToSend.isEmpty()) {
            Iterator iterator = keysToSend.iterator();

            while (iterator.hasNext()) {
                InfoKey infoKey = (InfoKey) iterator.next();
                if (this.mRequestingInfoKeys.contains(infoKey)) {
                    iterator.remove();
                }
            }

            // Marking the remaining keys before any fetch starts lets the next flush see them as
            // in flight.
            this.mRequestingInfoKeys.addAll(keysToSend);
            // One request per component and per 20 uids of that component.
            List<Request> requests = BufferUtil.infoKeys2requests(keysToSend);
            iterator = requests.iterator();

            while (iterator.hasNext()) {
                Request request = (Request) iterator.next();
                this.mILog.d("Buffer", "send request cmp=" + request.mComponent + ", uid=" + UIVSUtil.getUidString(request.mIds) + ", ext=" + UIVSUtil.flat(request.mExtraParams));
                // getItems is called inside the observable, which is subscribed on the io
                // scheduler. A UIVException is logged and turned into onError; other exceptions
                // are not caught here.
                Observable.<List<DMUserInfo>>create((subscriber) -> {
                    try {
                        List<DMUserInfo> items = this.mIUIVSOperator.getItems(request);
                        subscriber.onNext(items);
                        subscriber.onCompleted();
                    } catch (UIVException e) {
                        this.mILog.w("Buffer", EntLog.getMessage(e), e);
                        subscriber.onError(e);
                    }

                }).subscribeOn(Schedulers.io()).observeOn(this.mBufferHandlerScheduler).doOnCompleted(() -> {
                    // Runs on the handler thread after the fetch completes, and the error path
                    // below does the same. Either way the whole batch leaves the in-flight list
                    // and can be requested again.
                    this.mRequestingInfoKeys.removeAll(keysToSend);
                }).doOnError((e) -> {
                    this.mRequestingInfoKeys.removeAll(keysToSend);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DMUserInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Buffer.this.mILog.w("Buffer", "onError " + EntLog.getMessage(e), e);
                        // Only UIVUnCatchableException is rethrown, on the main thread; any other
                        // fetch error ends with the log line.
                        if (e instanceof UIVUnCatchableException) {
                            throw (UIVUnCatchableException) e;
                        }
                    }

                    @Override
                    public void onNext(List<DMUserInfo> userInfoList) {
                        // Each item goes to the group manager and then to the single-view manager,
                        // each in its own try, so a failure in one consumer neither skips the
                        // other nor stops the remaining items.
                        Iterator iterator = userInfoList.iterator();

                        while (iterator.hasNext()) {
                            DMUserInfo userInfo = (DMUserInfo) iterator.next();

                            try {
                                Buffer.this.mIViewManagerG.onInfos(userInfo);
                            } catch (Exception e) {
                                Buffer.this.mILog.w("Buffer", "mIViewManagerG " + EntLog.getMessage(e), e);
                            }

                            try {
                                Buffer.this.mManagerInternal.onInfos(userInfo);
                            } catch (Exception e) {
                                Buffer.this.mILog.w("Buffer", "mManagerInternal " + EntLog.getMessage(e), e);
                            }
                        }

                    }
                });
            }

        }
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Singleton scope means the component builds one Buffer, and so one handler thread and one
         * in-flight list, shared by everything it injects.
         */
        @Provides
        @Singleton
        IBuffer buffer() {
            return new Buffer();
        }
    }
}
