/*
 * Deletes directory trees on the local file system. deleteContents walks a directory depth-first,
 * deleting files as it meets them and each subdirectory once its own contents are gone.
 * deleteFolder runs that walk and then removes the now-empty folder itself; both are stateless
 * static methods.
 */
package com.nd.module_cloudalbum.ui.util;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件处理工具
 */
public final class FileUtil {
	/**
	 * 删除文件夹内容
	 */
	public static boolean deleteContents(String dir) {
		// A null filter makes listFiles return every entry, so nothing under dir is spared.
		return deleteContents(dir, null);
	}

	/**
	 * Returns true only when some matching subdirectory was found; plain files alone, a missing
	 * path, or a path that is a file all give other results.
	 */
	public static boolean deleteContents(String dir, FilenameFilter filter) {
		boolean hasDelDir = true;
		File dirFile = new File(dir);

		// A path that does not exist keeps the initial true.
		if (dirFile.exists()) {
			if (!dirFile.isDirectory())
				hasDelDir = false;
			else {
				hasDelDir = false;
				// The same filter applies at every depth, so a subdirectory skipped by the filter
				// is never entered.
				File[] files = dirFile.listFiles(filter);
				for (File file : files) {
					if (file.isFile()) {
						file.delete();
					}
					if (file.isDirectory()) {
						hasDelDir = true;
						deleteContents(file.getAbsolutePath(), filter);
						// A subdirectory is removed only once it is empty, since File.delete fails
						// on a non-empty directory.
						String[] childs = file.list();
						if (childs == null || childs.length <= 0) {
							file.delete();
						}
					}
				}
			}
		}
		return hasDelDir;
	}

	/**
	 * 删除指定文件
	 * 
	 * @param folderPath
	 *            文件夹完整绝对路径
	 */
	public static void deleteFolder(String folderPath) {
		// Contents go first because the folder itself can only be deleted once it is empty.
		try {
			deleteContents(folderPath);
			File myFilePath = new File(folderPath);
			// delete only removes an empty directory, so the folder survives if anything inside it
			// could not be deleted, and the boolean result is not read.
			myFilePath.delete();
		} catch (SecurityException e) {
			Log.e("FileUtil", "delFolder Exception-->", e);
		}
	}
}
