/*
 * DAO for a group's file list endpoint, used to register files, with responses decoded as
 * FileInfo.
 */
package nd.sdp.android.im.common.transmit.request.groupFile.dao;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.core.im.conversation.file.bean.FileInfo;

public class RegisterGroupShareFileDao extends SimpleDao<FileInfo> {

	private String groupId;
	public RegisterGroupShareFileDao(String gid){
		this.groupId = gid;
	}
	@Override
	protected String getResourceUri() {
		// For group id "42" this yields <transmit url>/groups/42/files.
		return String.format(GroupFileTransmitConfig.getTransmitUrl() + "/groups/%s/files", groupId);
	}

}
