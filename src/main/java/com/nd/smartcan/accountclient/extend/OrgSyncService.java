/*
 * Runs as a background intent service that syncs the logged-in user's organization. It reads the
 * org_id from the user's org extra info and marks an Organization with that id as local. It then
 * triggers a sync only if that organization has synced before or the active network is Wi-Fi. Each
 * dead end is logged and ends the request without throwing: no current user, an AccountException
 * while reading user info, a missing or non-positive org id, or a DaoException during sync.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 组织同步服务：已同步过或处于wifi下时进行同步
 */
public class OrgSyncService extends IntentService {
	private static final String TAG="OrgSyncService";
	
	public OrgSyncService() {
		super("OrgSyncService");
		Logger.d(TAG, "OrgSyncService create");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.d(TAG, "onHandleIntent start");
		if (UCManager.getInstance().getCurrentUser()!=null) {
			User u=null;
			
			try {
				u = UCManager.getInstance().getCurrentUser().getUserInfo();
			} catch (AccountException e) {
				Logger.d(TAG, "onHandleIntent:"+e.getMessage());
			}
			
			if (u!=null){
				// 0L is passed as the fallback for a missing org_id, and the orgId>0 check below
				// skips the sync for that case and for zero or negative ids.
				long orgId=MapHelper.getLongValueByKey(u.getOrgExInfo(), "org_id", 0L);
				Logger.d(TAG, "orgId="+orgId);
				if (orgId>0){
					Organization organization=new Organization();
					organization.setOrgId(orgId);
					organization.setLocal(true);
					Logger.d(TAG, "organization.setLocal(true);");
					boolean hadSynchronize=organization.hadSynchronize();
					Logger.d(TAG, "hadSynchronize:"+hadSynchronize);
					// The || short-circuits: an organization that has synced before syncs on any
					// network, and the Wi-Fi check runs only for a first sync.
					if (hadSynchronize||isWifiActive(getApplicationContext())){
						try {
							organization.triggerSynchronize();
						}catch (DaoException e){//同步一般不用向上层抛异常
							Logger.w(TAG, "onHandleIntent:"+e.getMessage());
						}
					}
				}
			}else{
				Logger.d(TAG, "user is null");
			}
		}else{
			Logger.d(TAG, "no login:getCurrentUser is null");
		}
	}
	
	//是否已为Wifi上网
	private static boolean isWifiActive(Context c) {
		boolean result=false;
		// A null context returns false without touching ConnectivityManager.
		if (null != c) {
			ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
			// No active network gives null info and counts as not Wi-Fi; mobile data or any other
			// network type also yields false.
			if (networkinfo!=null&&networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				result=true;
			}else{
				result=false;
			}
		}
		Logger.d(TAG, "isWifiActive:"+result);
		return result;
	}
}
