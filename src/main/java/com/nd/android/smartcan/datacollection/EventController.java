/*
 * Builds messages for the data-collection handler: one carries a single EventInfo, the other asks
 * for all queued events to be saved.
 */
package com.nd.android.smartcan.datacollection;

import android.os.Handler;
import android.os.Message;

import com.nd.android.smartcan.datacollection.help.EventConstant;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;

public final class EventController {
	
	private EventController() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void postEventInfo(Handler handler, EventInfo info) {
		// A null handler or event is ignored without error, so events sent before the handler
		// exists are lost.
		if((handler == null)|| info == null) {
			return ;
		}
		
		Message msg = new Message();
			
		msg.what = EventConstant.MESSAGE_HAVE_EVENT;
		msg.obj = info;
		handler.sendMessage(msg);
	}
	
	public static void postAllStop(Handler handler) {
		if(handler == null) {
			return ;
		}
		
		Message msg = new Message();
		
		msg.what = EventConstant.MESSAGE_DEAL_WITH_ALL_DATA;
		
		handler.sendMessage(msg);
	}
}
