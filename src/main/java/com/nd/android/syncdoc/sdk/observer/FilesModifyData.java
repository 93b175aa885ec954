/*
 * Holds an integer type and a list of file info records set by the constructor; getFiles returns
 * that same list, not a copy.
 */
package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.msgbean.CnfMsgFileInfo;

import java.util.ArrayList;

public class FilesModifyData {
	private int Type;
	private ArrayList<CnfMsgFileInfo> files;
	public FilesModifyData(int type,ArrayList<CnfMsgFileInfo> files) {
		Type = type;
		this.files = files;
	}
	public int getType() {
		return Type;
	}
	public ArrayList<CnfMsgFileInfo> getFiles() {
		return files;
	}
	
}
