/*
 * Answers existence questions and deletes files or whole directory trees on disk. Path-based
 * checks go through getFileByPath, so a null or blank path becomes a null File, which isFileExist
 * treats as not existing.
 */
package com.nd.sdp.im.common.utils.storage;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtils {

	public FileUtils() {
		// never executed; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExist(String path) {
		File file = getFileByPath(path);
		return isFileExist(file);
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExist(File file) {
		return (file != null && file.exists());
	}

	/**
	 * 根据文件路径获取文件
	 */
	public static File getFileByPath(String filePath) {
		File file = null;
		// A path of only whitespace, such as "   ", counts as empty and gives null, so
		// isFileExist(String) returns false instead of checking a real file.
		if (filePath == null || filePath.trim().length() == 0) {
			return null;
		}
		try {
			file = new File(filePath);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}// end try
		return file;
	}

	/**
	 * 删除文件或者文件夹
	 * @param file
	 * @throws Exception
	 */
	public static boolean delete(File file) throws Exception {

		// Unlike the existence checks, a null file is an error here rather than a false result.
		if (file == null) {
			throw new FileNotFoundException("file is null");
		} else {
			if (file.exists()) {
				// Children go first because File.delete only removes an empty directory; their
				// results are ignored, so the returned value covers only this file or directory.
				if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (File f : files) {
						delete(f);
					}
				}
				return file.delete();// 删除具体文件夹或文件
			} else {
				// A file that is already gone counts as deleted.
				return true;
			}
		}
	}

}
