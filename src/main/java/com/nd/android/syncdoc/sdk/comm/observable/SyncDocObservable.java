/*
 * Fans each ISyncDocObserver callback out to a registered list of observers, so it can stand in
 * wherever a single observer is expected. Registration and removal lock on this object. Each
 * notification copies the list under that lock, then calls the observers outside it. Because of
 * this, an observer may add or remove observers during a callback without disturbing the loop in
 * progress.
 */
package com.nd.android.syncdoc.sdk.comm.observable;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;

import java.util.ArrayList;
import java.util.List;

public class SyncDocObservable implements ISyncDocObserver
{
	/**
	 * Guarded by this object's monitor; registration order is kept and is the order observers are
	 * notified in.
	 */
	List<ISyncDocObserver> observers = new ArrayList<ISyncDocObserver>(); 

	
	/**
	 * A null observer throws at once rather than failing later during a notification. Adding an
	 * observer that is already registered (by equals) does nothing, so it is never notified twice.
	 */
	public void addObserver(ISyncDocObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }

        synchronized (this) {
            if (!observers.contains(observer)) observers.add(observer);
        }
	}
	

	public synchronized void deleteObserver(ISyncDocObserver observer) {
		observers.remove(observer);
	}


	public synchronized void deleteObservers() {
		observers.clear();
	}

 
	/**
	 * Returns a snapshot array of the observers, or null rather than an empty array when none are
	 * registered. Callers must check for null.
	 */
	private synchronized ISyncDocObserver[] getNotifyArray() {
        int size;
        ISyncDocObserver[] array = null;
        
        if ((size = observers.size()) == 0) return null;
        array = new ISyncDocObserver[size];
        observers.toArray(array);
        
        return array;
    }

	@Override
	public void UserStatusChange(String userName,
			LinkParameter.UserLinkStatus newStatus, int errorcode) {
		
		// Iterates the snapshot, so observers added or removed during this loop take effect only
		// from the next notification.
		ISyncDocObserver[] measures = getNotifyArray();
        
        if (measures == null) return;
        
        for (ISyncDocObserver observer : measures) {
        	observer.UserStatusChange(userName, newStatus, errorcode);
        }
	}


	@Override
	public void downloadSyncDocCompletely(String filepath) {
		
		ISyncDocObserver[] measures = getNotifyArray();
        
        if (measures == null) return;
        
        for (ISyncDocObserver observer : measures) {
        	observer.downloadSyncDocCompletely(filepath);
        }	
		
	}


	@Override
	public void SyncDocPage(int pagenum) {
		ISyncDocObserver[] measures = getNotifyArray();
        
        if (measures == null) return;
        
        for (ISyncDocObserver observer : measures) {
        	observer.SyncDocPage(pagenum);
        }
	}


	@Override
	public void PeerExit(String peerUid) {
		ISyncDocObserver[] measures = getNotifyArray();
        
        if (measures == null) return;
        
        for (ISyncDocObserver observer : measures) {
        	observer.PeerExit(peerUid);
        }
	}

	@Override
	public void switchSyncDoc(String docId) {
		ISyncDocObserver[] measures = getNotifyArray();
        
        if (measures == null) return;
        
        for (ISyncDocObserver observer : measures) {
        	observer.switchSyncDoc(docId);
        }		
	}
}
