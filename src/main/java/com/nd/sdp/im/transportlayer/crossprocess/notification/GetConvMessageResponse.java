/*
 * Delivers fetched conversation messages under code 20035, with the conversation id under CONV_ID
 * and the SDPConvMessage list under MSGES.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetConvMessageResponse extends BaseNotification {

	private String mConvID;
	private List<SDPConvMessage> mMessages;
	public GetConvMessageResponse(String convID , List<SDPConvMessage> messages) {
		mConvID = convID;
		mMessages = messages;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20035);
		bundle.putString(BundleFieldConst.CONV_ID, mConvID);
		// MSGES is the same key the inbox notifications use for SDPArriveMessage lists, so a
		// receiver must check CODE before reading the elements. The list must be an ArrayList or
		// the cast throws.
		bundle.putParcelableArrayList(BundleFieldConst.MSGES, (ArrayList<? extends Parcelable>) mMessages);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
