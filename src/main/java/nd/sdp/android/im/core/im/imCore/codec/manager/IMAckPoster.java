/*
 * Batches ACKs for received messages. The first message needing one starts a one-second timer on a
 * single background thread, and until it fires, any message with an equal or higher inbox id
 * replaces the pending one. Only that latest message is then acknowledged through the core
 * operator.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;

// 对于新的接收消息,留1s开销用于合并ACK消息 ,一次确认多条消息。
public enum IMAckPoster {
	INSTANCE;

	private SDPMessageImpl pendingMessage;
	private ScheduledExecutorService executor;
	ScheduledFuture<?> scheduledTask;

	IMAckPoster() {
		executor = Executors.newSingleThreadScheduledExecutor();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void ackMessage(SDPMessageImpl message) {
		if (message != null && message.getInboxMsgId() > 0 && message.isNeedAck()) {
			if (pendingMessage == null || pendingMessage.getInboxMsgId() <= message.getInboxMsgId()) {
				pendingMessage = message;
				if (scheduledTask == null) {
					scheduledTask = executor.schedule(new Runnable() {
						@Override
						public void run() {
							postAck();
							// Reset after posting so the next message opens a new window;
							// pendingMessage stays set, so later messages still need an inbox id
							// at least as large.
							scheduledTask = null;
						}
					}, 1, TimeUnit.SECONDS);
				}
			}
		}
	}

	final void postAck() {
		if (pendingMessage != null) {
			_IMManager.instance.getCoreOperator().ackMessage(pendingMessage);
		}
	}

	/**
	 * A timer already scheduled then posts nothing, and the next qualifying message is accepted
	 * whatever its inbox id.
	 */
	public void clear() {
		pendingMessage = null;
	}
}
