/*
 * Enum singleton that maps content-type strings to the sender that handles them. The table is
 * filled once in the constructor and only read afterwards, so a given type always gets the same
 * shared sender instance. Lookups for null or unlisted types fall back to DefaultMessageSender.
 */
package nd.sdp.android.im.core.im.messageSender;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.MultiForwardMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.NoNeedFeedBackMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.UploadToServerMessageSender;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 消息发送器工厂<br>
 * 保证IMessageSender唯一，同时不相互影响<br>
 * {@link nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender TransmitMessageSender}<br>
 * {@link nd.sdp.android.im.core.im.messageSender.impl.NoNeedFeedBackMessageSender NoNeedFeedBackMessageSender}<br>
 * {@link nd.sdp.android.im.core.im.messageSender.impl.UploadToServerMessageSender UploadToServerMessageSender}<br>
 * {@link nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender DefaultMessageSender}<br>
 */
public enum MessageSenderFactory {
	INSTANCE;

	/**
	 * A key is either a plain content type or a composite key: the control content type, an
	 * underscore, and the control type name.
	 */
	private Map<String, IMessageSender> senders = new HashMap<>();

	private DefaultMessageSender defaultSender = new DefaultMessageSender();

	MessageSenderFactory() {
		NoNeedFeedBackMessageSender noNeedFeedBackMessageSender = new NoNeedFeedBackMessageSender();
		// Control, sync, event and telephone messages share one sender that packs and sends
		// without saving to the database or changing status.
		senders.put(ContentType.CONTROL.getStringValue(), noNeedFeedBackMessageSender);
		senders.put(ContentType.SYNC.getStringValue(), noNeedFeedBackMessageSender);
		senders.put(ContentType.DISPATCH_EVENT.getStringValue(), noNeedFeedBackMessageSender);
		senders.put(ContentType.MODULE_EVENT.getStringValue(), noNeedFeedBackMessageSender);
		senders.put(ContentType.TEL.getStringValue(), noNeedFeedBackMessageSender);

		// Composite keys match only when the caller passes the combined string; a plain control
		// content type gets NoNeedFeedBackMessageSender instead. Shaking and forced offline go
		// through the default sender, so they are saved and marked as sending.
		senders.put(ContentType.CONTROL.getStringValue() + "_" + ControlType.SHAKING.toString(), defaultSender);
		senders.put(ContentType.CONTROL.getStringValue() + "_" + ControlType.FORCE_OFF_LINE.toString(),defaultSender);
		senders.put(ContentType.CONTROL.getStringValue() + "_" + ControlType.UPLOAD_TO_SERVER.toString(), new UploadToServerMessageSender());

		TransmitMessageSender transmitMessageSender = new TransmitMessageSender();
		// Media, file and link types share one TransmitMessageSender, including the literal
		// burn-after-read and folder keys. Associate messages get MultiForwardMessageSender.
		senders.put(ContentType.AUDIO.getStringValue(), transmitMessageSender);
		senders.put("audio-burn/xml", transmitMessageSender);
		senders.put(ContentType.VIDEO.getStringValue(), transmitMessageSender);
		senders.put("video-burnAfterRead/xml", transmitMessageSender);
		senders.put(ContentType.PICTURE.getStringValue(), transmitMessageSender);
		senders.put("img-burnAfterRead/xml", transmitMessageSender);
		senders.put(ContentType.FILE.getStringValue(), transmitMessageSender);
		senders.put("folder/xml", transmitMessageSender);
		senders.put(ContentType.LINK.getStringValue(), transmitMessageSender);
		senders.put(ContentType.ASSOCIATE.getStringValue(), new MultiForwardMessageSender());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@NonNull
	public IMessageSender getMessageSender(String contentType) {
		IMessageSender sender;
		// For example, null or a type not in the table returns defaultSender, so the result is
		// never null.
		if (contentType == null) {
			sender = defaultSender;
		} else {
			sender = senders.get(contentType);
			if (sender == null) {
				sender = defaultSender;
			}
		}
		return sender;
	}
}
