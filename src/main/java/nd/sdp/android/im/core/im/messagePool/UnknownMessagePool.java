/*
 * Holds received messages per conversation id until a caller settles them. processMessage sorts a
 * conversation's messages and hands them to the normal receive path, while abandonMessage acks
 * each one and adds it to the inbox. Both take the whole list out of the map before working on it,
 * so each stored list is handled by at most one of them. Messages that arrive afterwards start a
 * new list.
 */
package nd.sdp.android.im.core.im.messagePool;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.LogUtils;

public class UnknownMessagePool {
	
	
	/**
	 * Maps a conversation id to its pending messages. The check-then-put in addMessage and the
	 * removals all lock this map, so a list is never replaced or dropped partway through an
	 * update.
	 */
	final ConcurrentHashMap<String, List<SDPMessageImpl>> pendingMessages = new ConcurrentHashMap<>();

	
	public UnknownMessagePool() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addMessage(final SDPMessageImpl message) {
		// Messages with no conversation id are ignored, as are messages already in that
		// conversation's list by equals.
		if(message != null && message.getConversationId() != null) {
			String key = message.getConversationId();
			LogUtils.d("chatLog_UnknownMessagePool", "addToMap:key=" + key + 
					",inboxId=" + message.getInboxMsgId());
			synchronized (pendingMessages) {
				if (pendingMessages.containsKey(key)) {
					List<SDPMessageImpl> list = pendingMessages.get(key);
					if (!list.contains(message)) {
						list.add(message);
					}
				} else {
					List<SDPMessageImpl> list = new ArrayList<>();
					list.add(message);
					pendingMessages.put(key, list);
				}
			}
		}
	}

	/**
	 * 按顺序处理该会话下暂存的消息
	 */
	public void processMessage(final String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		List<SDPMessageImpl> list;
		synchronized (pendingMessages) {
			list = pendingMessages.remove(key);
		}
		if (list == null || list.isEmpty()) {
			return;
		}
		LogUtils.d("chatLog_UnknownMessagePool", "processMessage:key=" + key);
		// Relies on SDPMessageImpl's natural ordering, so delivery follows that order rather than
		// necessarily the order of arrival.
		Collections.sort(list);
		int count = list.size();
		for(int i=0;i<count;i++) {
			SDPMessageImpl message = list.get(i);
			LogUtils.d("chatLog_UnknownMessagePool", "removeFromUnknownMessages:key=" + key + 
					",inboxId=" + message.getInboxMsgId());
			IMSDKMessageUtils.onMessageReceived(message);
		}
	}

	/**
	 * 放弃该会话下暂存的消息：逐条确认并加入收件箱
	 */
	public void abandonMessage(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		LogUtils.d("chatLog_UnknownMessagePool", "abandonMessage:key=" + key);
		// Like processMessage, the list is removed from the map before each message is acked, so
		// messages added meanwhile start a new list; the messages are not sorted.
		List<SDPMessageImpl> list;
		synchronized (pendingMessages) {
			list = pendingMessages.remove(key);
		}
		if (ArrayUtils.isEmpty(list)) {
			return;
		}
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SDPMessageImpl message = list.get(i);
			String str = "abandonMessage:key=" + key;
			LogUtils.d("chatLog_UnknownMessagePool", str + 
					",inboxId=" + message.getInboxMsgId());
			IMSDKMessageUtils.ackAndAddToInbox(message, str);
		}
	}

	/**
	 * 是否没有暂存的消息
	 */
	public boolean isEmpty() {
		return pendingMessages.isEmpty();
	}
}
