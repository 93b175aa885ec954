/*
 * Text message whose text is kept in its own field rather than in the raw message; that field
 * supplies the search and recall text, and setBurn switches the message to the burn-after-read
 * content type.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 文本消息实体类
 */
public class TextMessageImpl extends SDPMessageImpl implements
		ITextMessage {

	@Transient
	private String text ;
	public TextMessageImpl() {
		super();
		contentType = ContentType.TEXT.getStringValue();
		// Default remain time of 10, the same value PictureMessageImpl returns for non-GIF
		// pictures.
		mDefaultRemainTime = 10;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static TextMessageImpl newInstance(String text) {
		// A null text becomes "", and the message starts out read.
		if(text == null)
			text = "";
		TextMessageImpl message = new TextMessageImpl();
		message.setText(text);
		message.setRead(true);
		return message;
	}

	@Override
	public boolean equals(Object o) {
		return (o != null && o instanceof TextMessageImpl && super.equals(o));
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean isBurn() {
		// Case-sensitive match, unlike PictureMessageImpl.isBurn.
		return "text-burn/plain".equals(contentType);
	}

	@Override
	public void setBurn() {
		contentType = "text-burn/plain";
		mQosFlag = 2;
	}

	@Override
	public void checkSearchText() {
		// Overwritten with the current text on every call, so it follows later setText calls.
		searchText = text;
	}

	@Override
	public String getRecallMsg() {
		return text;
	}
}
