/*
 * Derives a file extension from a file name and a MIME type from a URL's extension, as stateless
 * static helpers.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * 文档类别判定工具集
 * 
 */
public class FileTypeUtil {

	/**
	 * 当文件名非法时返回""
	 * 
	 * @param sFileName
	 */
	public static String getFileExtension(String sFileName) {
		String sResult = "";

		if (TextUtils.isEmpty(sFileName)) {
			sResult = "";
		} else {

			// lastIndexOf finds the final dot, so "a.tar.gz" gives "gz" and "name." gives "".
			int iIndex = sFileName.lastIndexOf('.');

			if (iIndex < 0) {
				sResult = "";
			} else {
				sResult = sFileName.substring(iIndex + 1);

			}
		}
		return sResult;
	}

	/**
	 * 获取文件类型
	 * 
	 * @param url
	 */
	public static String getMimeType(String url) {
		String mimeType = "image/*";
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (!TextUtils.isEmpty(extension)) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		return mimeType;
	}

}
