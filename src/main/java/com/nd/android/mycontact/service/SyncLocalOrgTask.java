/*
 * Runnable that marks the current user's Organization as local and triggers its synchronization at
 * most once a day. It records the sync time in OrgTreePrefs under load_local_time, then stops the
 * owning service.
 */
package com.nd.android.mycontact.service;

import com.nd.android.mycontact.common.OrgTreePrefs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

class SyncLocalOrgTask implements Runnable {

	final OrgTreeLoadService service;

	SyncLocalOrgTask(OrgTreeLoadService service){
		this.service = service;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		try {
			Organization org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
			org.setLocal(true);

			long lastLoadTime = OrgTreePrefs.getInstance(service.service).getLong("load_local_time", 0);
			// The limit is 1*24*3600*1000 = 86,400,000 ms, one day, which still fits in an int;
			// with no stored time the default of 0 makes the gap huge, so the first run always
			// syncs.
			if(System.currentTimeMillis() - lastLoadTime >= (1 * 24 * 3600 * 1000)){
				org.triggerSynchronize();
				// The time is written only after triggerSynchronize returns, so a throw there
				// leaves the old time and the next start retries.
				OrgTreePrefs.getInstance(service.service).putLong("load_local_time", System.currentTimeMillis());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the service stops even when the user lookup or the sync
		// throws.
		service.stopSelf();
	}
}
