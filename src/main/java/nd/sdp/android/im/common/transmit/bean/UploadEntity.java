/*
 * Plain mutable holder describing one file to transfer: its local path, MD5, group id, file name
 * and file kind. Every field starts null and is only read and written through the matching getter
 * and setter, with no checks.
 */
package nd.sdp.android.im.common.transmit.bean;

import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;

public class UploadEntity {

	/**
	 * 文件路径
	 */
	private String localPath;

	private String md5;

	/**
	 * 群id
	 */
	private String entityGroupId;

	private String fileName;

	/**
	 * Kind of file, as one of the four TransmitFileType values.
	 */
	private TransmitFileType fileType;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getEntityGroupId() {
		return entityGroupId;
	}

	public void setEntityGroupId(String entityGroupId) {
		this.entityGroupId = entityGroupId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public TransmitFileType getFileType() {
		return fileType;
	}

	public void setFileType(TransmitFileType fileType) {
		this.fileType = fileType;
	}
}
