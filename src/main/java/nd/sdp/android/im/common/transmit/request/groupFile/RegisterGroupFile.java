/*
 * Runs after an upload completes: it stamps the uploaded dentry's id onto the stored FileInfo,
 * posts it to the group's files endpoint to register it as a shared group file, and returns the id
 * the server assigns.
 */
package nd.sdp.android.im.common.transmit.request.groupFile;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.common.transmit.request.groupFile.dao.RegisterGroupShareFileDao;
import nd.sdp.android.im.core.im.conversation.file.bean.FileInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

public class RegisterGroupFile implements IDoAfterTransmit<Dentry> {

	private final String groupId;
	private final FileInfo fileInfo;

	public RegisterGroupFile(String groupId, FileInfo fileInfo) {
		// Both values are required; a null for either fails at construction rather than during the
		// upload.
		if (groupId == null || fileInfo == null) {
			throw new IllegalArgumentException("group id and info can't neither be null");
		}
		this.groupId = groupId;
		this.fileInfo = fileInfo;
	}

	@Override
	public String doAfterTransmit(Dentry dentry) throws Exception {
		RegisterGroupShareFileDao dao = new RegisterGroupShareFileDao(groupId);
		// Mutates the FileInfo held by this object, so the caller's instance also carries the
		// dentry id afterwards.
		fileInfo.setDentryId(dentry.getDentryId().toString());
		FileInfo fileInfo = dao.post(this.fileInfo);
		// A null response becomes an exception, so a successful call never returns a null id.
		if (fileInfo == null) {
			throw new Exception("RegisterGroupFile post and return null");
		}

		return fileInfo.getId();
	}

}
