/*
 * Sends the conversation id and the reason a member was kicked, as Strings, under code 20049.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class ConvMemberKicked extends BaseNotification{
		
		private String mConvId;
		private String mReason;
	
		/**
		 * Neither argument is checked, so a null id or reason reaches the receiver as null.
		 */
		public ConvMemberKicked(String convId,String reason) {
			mConvId = convId;
			mReason = reason;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	
		@Override
		public void sendNotification() {
			Intent intent = genIntent();
			Bundle bundle = genBundle(20049);
			bundle.putString(BundleFieldConst.MEMBER_KICKED_REASON, mReason);
			bundle.putString(BundleFieldConst.CONV_ID, mConvId);
			intent.putExtras(bundle);
			getContext().startService(intent);
		}
}
