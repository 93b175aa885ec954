/*
 * Receives a nickname loaded later for one item log entry, stores it on that ItemLog, and updates
 * the row on screen if it is still showing. The row is found by the log id tag that ItemLogAdapter
 * sets, so a recycled or scrolled-away row is not touched; the stored name is used when the row is
 * bound again.
 */
package com.nd.android.backpacksystem.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.backpacksystem.util.NicknameLoader;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.view.ItemLogListItemView;
import com.nd.sdp.imapp.fix.Hack;

class FromUserNameCallback implements NicknameLoader.NicknameListener {

	@Override
	public void onNicknameResult(String name, long userId, int logId) {
		log.setFromUserName(name);
		View item = parent.findViewWithTag(logId);
		// findViewWithTag returns null when no visible row carries this log id.
		if(item!=null && item instanceof ItemLogListItemView){
			((ItemLogListItemView)item).setFromUserName(name);
		}
	}
    final ItemLogAdapter adapter;
    final ItemLog log;
    final ViewGroup parent;
    
    FromUserNameCallback(ItemLogAdapter itemlogadapter1, ItemLog itemlog, ViewGroup viewgroup)
    {
        super();
        adapter = itemlogadapter1;
        log = itemlog;
        parent = viewgroup;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
