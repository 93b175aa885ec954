/*
 * Sends the ids of members who logged in to a conversation under code 20050, with the conversation
 * id under CONV_ID and the member list under MEMBERS_LOGIN.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ConvMemberLogin extends BaseNotification{
		
		private String mConvId;
		private List<String> mMembers;
	
		public ConvMemberLogin(String convId, List<String> members) {
			mConvId = convId;
			mMembers = members;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	
		@Override
		public void sendNotification() {
			Intent intent = genIntent();
			Bundle bundle = genBundle(20050);
			
			bundle.putString(BundleFieldConst.CONV_ID, mConvId);
			// The members list must be an ArrayList at send time or the cast throws
			// ClassCastException. It is held by reference, so changes made before sending are
			// included.
			bundle.putStringArrayList(BundleFieldConst.MEMBERS_LOGIN, (ArrayList<String>)mMembers);
			intent.putExtras(bundle);
			getContext().startService(intent);
		}
}
