/*
 * Runs the current organization's synchronization in the background, one run at a time, and
 * reports the outcome to registered listeners. startSync builds an Rx chain. Its work,
 * SyncOnSubscribe, runs on the io scheduler, while SyncDoneAction, SyncErrorAction and
 * SyncFinishAction run on the Android main thread and call back into this singleton. The
 * subscription field is shared with those actions: non-null means a run is active, and the actions
 * reset it on error or completion so another run can start.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Vector;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgSyncManager {
    private static OrgSyncManager instance;

    /**
     * Package-visible so the callback actions can reset it to null when a run ends.
     */
    Subscription subscription;

    public interface SyncListener {
        void onSyncChanged(boolean changed);
        void onSyncError(Exception e);
    }

    /**
     * Vector gives synchronized add and remove; addListener keeps at most one equal copy of each
     * listener.
     */
    private Vector<SyncListener> listeners = new Vector<SyncListener>();

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops a
     * caller that waited on the lock from building another one.
     */
    public static OrgSyncManager getInstance() {
        if (instance == null) {

            synchronized (OrgSyncManager.class) {
                if (instance == null) {
                    instance = new OrgSyncManager();
                }
            }
        }
        return instance;
    }

    public void addListener(SyncListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }

    private OrgSyncManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up the logged-in user's organization through getUser() first, then through
     * getUserInfo() if that gave null; an exception in either chain is logged and treated as null,
     * so the result is null when both fail.
     */
    @SuppressWarnings("deprecation")
    final Organization currentOrganization() {
        Organization org = null;
        String orgID = null;
        //优先从当前登录用户中取
        if (orgID == null) {
            try {
                org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
                if(e.getMessage()!=null) {
                    Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + e.getMessage());
                } else {
                    Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
                }
            }
            if(org==null){
                try {
                    org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
                } catch (Exception e) {
                    e.printStackTrace();
                    if(e.getMessage()!=null) {
                        Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + e.getMessage());
                    } else {
                        Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
                    }
                }
            }
        }
        return org;
    }

    /**
     * True from startSync until the error or completion action clears the subscription.
     */
    public boolean isSyncing() {
        return subscription != null;
    }

    /**
     * Without force, a call while a run is active does nothing; with force, the active chain is
     * unsubscribed and a new one is started.
     */
    public void startSync(boolean force) {
        if (force) {
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
        }

        if (subscription == null) {
            // Each run gets fresh action objects that hold this manager, so when that run ends
            // they can clear this field.
            subscription = Observable.create(new SyncOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SyncDoneAction(this), new SyncErrorAction(this), new SyncFinishAction(this));
        }
    }

    /**
     * SyncDoneAction calls this with true after a run emits, and SyncErrorAction calls it with
     * false after the error listeners.
     */
    void notifySyncChanged(boolean success) {
        for (SyncListener listener : this.listeners) {
            listener.onSyncChanged(success);
        }
    }

    /**
     * SyncErrorAction calls this before notifySyncChanged(false).
     */
    void notifySyncError(Exception e) {
        for (SyncListener listener : this.listeners) {
            listener.onSyncError(e);
        }
    }
}
