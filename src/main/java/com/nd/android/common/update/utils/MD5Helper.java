/*
 * Computes a file's MD5 through the Md5 library, accepting a File or a path.
 */
package com.nd.android.common.update.utils;

import com.nd.smartcan.content.utils.Md5;

import java.io.File;

/**
 * MD5辅助类
 *
 */
public class MD5Helper {

    public static String getFileMD5(File file) {
		return Md5.getFileMD5(file);
	}

	/**
	 * Wraps the path in a File, then uses the File overload.
	 */
	public static String getFileMD5(String filepath) {
	    File file = new File(filepath);
        return getFileMD5(file);
    }
}
