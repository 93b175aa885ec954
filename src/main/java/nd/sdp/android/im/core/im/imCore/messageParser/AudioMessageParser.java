/*
 * Converts audio messages between a raw XML string and AudioMessageImpl, using the attributes of
 * one audio element. decodeMessage stores the raw string first; parseAudioFile then reads it back,
 * builds an AudioFileImpl and links it to the message. encodeMessage writes the same attributes
 * from the message's audio file. Decoding returns null unless all six attributes come back.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.file.IAudioFile;

import org.xmlpull.v1.XmlSerializer;

public class AudioMessageParser implements IMessageParser<AudioMessageImpl> {

	public AudioMessageParser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public AudioMessageImpl decodeMessage(String rawMessage) {
		// Empty or null input returns null without building a message.
		if (TextUtils.isEmpty(rawMessage)) {
			return null;
		}
		AudioMessageImpl audioMessageImpl = new AudioMessageImpl();
		audioMessageImpl.setRawMessage(rawMessage);
		if (parseAudioFile(audioMessageImpl)) {
			return audioMessageImpl;
		}
		return null;
	}

	@Override
	public String encodeMessage(AudioMessageImpl audioMessageImpl) {
		// A null message, or one with no audio file, encodes to an empty string.
		if (audioMessageImpl == null) {
			return "";
		}
		IAudioFile audioFile = audioMessageImpl.getAudioFile();
		if (audioFile == null) {
			return "";
		}

		String url = audioFile.getUrl();
		String md5 = audioFile.getMd5();
		int dura = audioFile.getDuration();
		long size = audioFile.getFilesize();
		String mime = audioFile.getMimeType();
		String name = audioFile.getName();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();
		try {
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("UTF-8", null);
			// Tags and values are paired by index, so each value must stay at the same position as
			// its attribute name.
			String[] tags = new String[] { "src", "dura", "size", "name", "md5", "mime" };
			String[] values = new String[] { url, String.valueOf(dura), String.valueOf(size), name, md5, mime };
			MessageParseHelper.injectAttributes(xmlSerializer, "audio", tags, values);
			xmlSerializer.endTag("", "audio");
			xmlSerializer.endDocument();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return MessageParseHelper.getString(stringWriter);
	}

	private boolean parseAudioFile(AudioMessageImpl audioMessageImpl) {
		String rawMessage = audioMessageImpl.getRawMessage();
		// The indices below follow this array: 0 url, 1 duration, 2 size, 3 name, 4 mime, 5 md5.
		// Reordering it means updating every index.
		String[] tags = new String[] { "src", "dura", "size", "name", "mime", "md5" };
		String[] attrs = ChatXmlUtils.getAttributeValueByTag(rawMessage, "audio", tags);
		if (attrs != null) {
			// A result whose length differs from the number requested counts as a parse failure,
			// so decodeMessage returns null.
			if (tags.length == attrs.length) {
				AudioFileImpl file = new AudioFileImpl();
				file.setUrl(attrs[0]);
				file.setName(attrs[3]);
				audioMessageImpl.setFile(file);
				file.setDuration(StringUtils.getInt(attrs[1]));
				file.setFilesize(StringUtils.getLong(attrs[2]));
				file.setMimeType(attrs[4]);
				file.setMd5(attrs[5]);
				file.setMessage(audioMessageImpl);
				return true;
			}
		}

		return false;
	}

}
