/*
 * Run on a new thread after login, it compares the current user's organization id with the id
 * saved in the im_backpack_system_sp preferences. On the first run it only saves the id. When the
 * id differs, it clears the backpack database, wipes those preferences and saves the new id. Any
 * exception is caught and printed.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.helper.DBHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

// 机构变化时清除背包的本地数据
class OrgCheckTask implements Runnable {
    final BackpackComponent component;
    final Context context;

    OrgCheckTask(BackpackComponent component, Context context) {
        this.component = component;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
        	SharedPreferences sharedPreferences = context.getSharedPreferences("im_backpack_system_sp", Context.MODE_PRIVATE);
            long orgId = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization().getOrgId();
            // -792544L is the default meaning "no id stored yet", and the first branch checks for
            // exactly this value.
            long lastOrgId = sharedPreferences.getLong("key_org_id", -792544L);
            Logger.d("BackpackComponent", "@@ curr orgId: " + orgId + ", lastOrgId: " + lastOrgId);
            if(lastOrgId == -792544L){
            	sharedPreferences.edit().putLong("key_org_id", orgId).commit();
            }else if(lastOrgId != orgId){
            	Logger.d("BackpackComponent", "@@ clear data cache.");
            	DBHelper dBHelper = new DBHelper(context);
            	dBHelper.clearDatabase();
                dBHelper.close();
            	// clear() drops every key in the preferences file, and the new id is written in
            	// the same commit.
            	sharedPreferences.edit().clear().putLong("key_org_id", orgId).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
