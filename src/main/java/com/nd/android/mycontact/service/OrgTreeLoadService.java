/*
 * Service that each start command submits a SyncLocalOrgTask to ExecutorHolder. The task reads
 * preferences through the service field and stops the service when it finishes. onBind returns
 * null, so the service can only be started, not bound.
 */
package com.nd.android.mycontact.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.android.mycontact.sync.ExecutorHolder;
import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class OrgTreeLoadService extends Service {
	
	/**
	 * Set to this in onCreate; SyncLocalOrgTask uses it as the Context for OrgTreePrefs, so it is
	 * null until onCreate has run.
	 */
	Context service;

	public OrgTreeLoadService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ExecutorHolder.execute(new SyncLocalOrgTask(this));
		return super.onStartCommand(intent, flags, startId);
	}
	
}
