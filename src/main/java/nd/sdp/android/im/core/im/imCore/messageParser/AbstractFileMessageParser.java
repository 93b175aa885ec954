/*
 * Decodes file-like messages in two stages. decodeMessage wraps the raw string in a
 * FileMessageImpl and hands it to a subclass's decodeFileMessage, which pulls out the attributes
 * and calls initData to build and attach the file object. Encoding is left to subclasses. Any
 * exception a subclass throws becomes a null result, so subclasses report bad input by throwing.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;

abstract class AbstractFileMessageParser implements IMessageParser<FileMessageImpl> {

	AbstractFileMessageParser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public FileMessageImpl decodeMessage(String rawMessage)  {
		if (!TextUtils.isEmpty(rawMessage)) {
			FileMessageImpl fileMessage = new FileMessageImpl();
			fileMessage.setRawMessage(rawMessage);
			try {
				decodeFileMessage(fileMessage);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("AbstractFileMessageParser", "file parser faild content " + rawMessage);
				fileMessage = null;
			}
			return fileMessage;
		}
		return null;
	}


	protected abstract void decodeFileMessage(FileMessageImpl fileMessage) throws Exception;

	/**
	 * Builds the SDPFileImpl and links it to the message in both directions; an empty mimeType
	 * falls back to IMFileUtils.getExtensionName(name).
	 */
	protected void initData(String url, String name, String mimeType, String md5, String fileSize, FileMessageImpl fileMessage){
		SDPFileImpl fileImpl = new SDPFileImpl();
		fileImpl.setUrl(url);
		fileImpl.setName(name);
		if (TextUtils.isEmpty(mimeType)) {
			mimeType = IMFileUtils.getExtensionName(name);
		}
		fileImpl.setMimeType(mimeType);
		fileMessage.setFile(fileImpl);
		fileImpl.setFilesize(StringUtils.getLong(fileSize));
		fileImpl.setMd5(md5);
		fileImpl.setMessage(fileMessage);
	}
}
