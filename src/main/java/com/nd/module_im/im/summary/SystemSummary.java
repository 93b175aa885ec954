/*
 * Summarizes system messages by building a presenter through SysMsgPresenterFactory and returning
 * its fallback Observable. Null messages, non-system messages and messages with no presenter all
 * give an empty text with the flag true.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.sysmsg.SysMsgPresenter;
import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;

public class SystemSummary extends AbstractMessageTextProvider {
	
	public SystemSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context, ISDPMessage message) {
		Observable<Pair<Boolean, CharSequence>> observable = null;
		if (message == null) {
			return Observable.just(Pair.create(true, (CharSequence)""));
		}
		if(message instanceof ISystemMessage) {
			ISystemMessage systemMessage = (ISystemMessage) message;
			SysMsgPresenter presenter = SysMsgPresenterFactory.getInstance()
					.createPresenter(context, (SystemMessageImpl) systemMessage,	null);
			if(presenter == null)
			{	
				observable = Observable.just(Pair.create(true, (CharSequence)""));		
			}else{
				observable = presenter.getFallbackObservable();	
			}
		}else {
			observable = Observable.just(Pair.create(true, (CharSequence)""));		
		}
		return observable;
	}
}
