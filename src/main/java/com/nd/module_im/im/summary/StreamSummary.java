/*
 * Builds the summary of stream transfer messages. For a self-sent message it looks up the display
 * name for the conversation's chatter URI through the contact cache and lets StreamNameFunc format
 * it. For a received one it formats a file or folder received text directly, chosen by the message
 * type. Both paths include a time string derived from the message time, and null or non-stream
 * messages give an empty or raw text.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.Observable;

public class StreamSummary extends AbstractMessageTextProvider {
	
	public StreamSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> getRecallPair(Context context,
			ISDPMessage message) {
		Observable<Pair<Boolean, CharSequence>> observable = null;
		
		if (message == null) {
			return Observable.just(Pair.create(true, (CharSequence)""));
		}
		
		if(message instanceof IStreamMessage) {
			
			final IStreamMessage msg = (IStreamMessage) message;
			// Only the upper 32 bits of getTime are kept, then scaled by 1000; e.g. (1500 << 32) |
			// 7 shifts down to 1500, so 1500000 is passed and the low bits are dropped.
			final String timeString = TimeUtils.getTimeString((msg.getTime()
					>> 32) * 1000L);
			
			if (message.isFromSelf()) {
				IConversation conv = ConversationUtils.getConversationFromCache(message.getConversationId());
				// An uncached conversation falls back to the raw message, so no name lookup
				// happens.
				if (conv == null) {
					observable = Observable.just(Pair.create(true, (CharSequence)message.getRawMessage()));
				}else{
					String selfUri = conv.getChatterURI();
					observable = ContactCacheManagerProxy.getInstance()
							.getDisplayNameValue(ContactCacheType.USER, selfUri)
                            .map( new StreamNameFunc(this,msg,context,timeString));

				}
			}else{
				if(msg.getType() == 0){
					String content = context.getString(R.string.im_chat_file_received,
							timeString, msg.getFileName());
					observable = Observable.just(Pair.create(true, (CharSequence)content));
				}else{//文件夹传输
					String content = context.getString(R.string.im_chat_folder_received,
							timeString, msg.getFileName());
					observable = Observable.just(Pair.create(true, (CharSequence)content));
				}
			}


		}else{
			observable = Observable.just(Pair.create(true, (CharSequence)message.getRawMessage()));
		}
    return observable;
	}


}
