/*
 * Runs after an upload completes: it writes the uploaded dentry's id into the stored FileInfo,
 * posts it through RegisterConversationFileDao to register the file with the conversation, and
 * returns the id the server assigns.
 */
package nd.sdp.android.im.common.transmit.request.normal;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.common.transmit.request.normal.dao.RegisterConversationFileDao;
import nd.sdp.android.im.core.im.conversation.file.bean.FileInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

public class RegisterConversationFile implements IDoAfterTransmit<Dentry> {

	private final String conversationId;
	private final FileInfo fileInfo;

	public RegisterConversationFile(String conversationId, FileInfo fileInfo) {
		// Both arguments must be non-null, so later steps can use them unchecked.
		if (conversationId == null || fileInfo == null) {
			throw new IllegalArgumentException("conversation id and info can't neither be null");
		}
		this.conversationId = conversationId;
		this.fileInfo = fileInfo;
	}

	@Override
	public String doAfterTransmit(Dentry dentry) throws Exception {
		RegisterConversationFileDao dao = new RegisterConversationFileDao(conversationId);
		// Mutates the held FileInfo, which the caller also sees, before posting it.
		fileInfo.setDentryId(dentry.getDentryId().toString());
		// The local variable shadows the field; this.fileInfo is what gets sent, and the local
		// holds the server's reply.
		FileInfo fileInfo = dao.post(this.fileInfo);
		// A null reply is turned into an exception, so the caller never receives a null id.
		if (fileInfo == null) {
			throw new Exception("RegisterConversationFileDao post and return null");
		}

		return fileInfo.getId();
	}

}
