/*
 * Base for a single file transfer task. It holds the TransmitDentry being moved, the listener, and
 * a lazily created CompositeSubscription of the Rx subscribers. Subclasses report progress and
 * status through updateProgress and updateState. These write into the dentry first and then notify
 * the listener, tagging each call with the subclass's getState() value. createCallback builds a
 * Subscriber whose error path sets status 3 and reports the exception. unsubscribe cancels and
 * drops the composite, so the next addSubscription starts a new one.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.task.worker;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.task.TransmitTask;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseTransmitter implements TransmitTask {
    protected TransmitDentry dentry;
    protected TaskListener listener;
    protected CompositeSubscription subscription;

    public BaseTransmitter(TransmitDentry dentry) {
        this.dentry = dentry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * The composite is created on first use, and again after unsubscribe has set the field to
     * null, so a restarted task gets a fresh container.
     */
    public void addSubscription(Subscriber subscriber) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(subscriber);
    }

    @Override
    public TransmitDentry getDentry() {
        return this.dentry;
    }

    /**
     * The speed value is what gets stored through setProgress. The listener is still notified with
     * the raw progress and total when dentry is null.
     */
    public void updateProgress(long progress, long total, float speed) {
        if (dentry != null) {
            dentry.setTransferredBytes(progress);
            dentry.setProgress(speed);
        }
        if (listener != null) {
            listener.onProgress(getState(), this.dentry, progress, total);
        }
    }

    public void resetProgress() {
        if (dentry != null) {
            dentry.setTransferredBytes(0);
            dentry.setProgress(0);
        }
    }

    /**
     * Setting the field to null matters: an unsubscribed CompositeSubscription immediately
     * unsubscribes anything added to it later, so reusing it would cancel a restarted task's
     * subscriber.
     */
    public void unsubscribe() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    /**
     * The old status is read before it is overwritten so the listener receives both values. Unlike
     * updateProgress, nothing is notified when dentry is null.
     */
    protected void updateState(int state) {
        if (dentry != null) {
            int oldState = dentry.getStatus();
            dentry.setStatus(state);
            if (listener != null) {
                listener.onStateChange(getState(), dentry, oldState, state);
            }
        }
    }

    Subscriber<String> createCallback() {
        return new Subscriber<String>() {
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
                e.printStackTrace();
                // updateState already fires onStateChange on the listener, so the listener sees
                // the state change first and the exception second.
                TaskListener taskListener = listener;
                updateState(3);
                if (taskListener != null) {
                    taskListener.onException(getState(), dentry, e);
                }
            }

            public void onResult(String id) {
            }

            @Override
            public void onNext(String id) {
                onResult(id);
            }
        };
    }
}
