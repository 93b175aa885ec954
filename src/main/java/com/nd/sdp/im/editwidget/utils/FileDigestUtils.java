/*
 * Computes a file's MD5 as a lowercase hex string and checks whether a path exists. computeMd5
 * streams the file through MessageDigest in 128 KiB chunks, so large files are never held in
 * memory whole, and bytesToHex renders the 16-byte digest as 32 hex characters.
 */
package com.nd.sdp.im.editwidget.utils;

import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDigestUtils {

	
	/**
	 * 将字节数组转换为十六进制字符串
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Each byte gives two nibbles, high first; masking with 0xf drops sign extension, so
			// (byte)0xA3 gives "a" then "3", and toHexString yields lowercase digits.
			sb.append(Integer.toHexString((b >> 4) & 0xf));
			sb.append(Integer.toHexString(b & 0xf));
		}
		return sb.toString();
	}

	/**
	 * 获取文件MD5的String值
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 */
	public static synchronized String computeMd5(File file)
			throws IOException, NoSuchAlgorithmException {

		// The method is synchronized on the class, so concurrent digests from several threads run
		// one at a time.
		MessageDigest messageDigest;
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024 * 128];
			messageDigest = MessageDigest.getInstance("MD5");
			int length = -1;

			while ((length = inputStream.read(buffer)) != -1) {
				// A read of zero bytes adds nothing to the digest.
				if (length > 0) {
					messageDigest.update(buffer, 0, length);

				}
			}
			byte[] hash = messageDigest.digest();
			return bytesToHex(hash);
		} finally {
			// The stream is closed in finally whether reading succeeds or throws.
			IoUtils.closeSilently(inputStream);
		}
	}

	/**
	 * 判断文件路径是否存在
	 * 
	 * @param path 文件绝对路径
	 *            
	 * @return 是否存在
	 */
	public static boolean isPathExists(String path) {
		try {
			File f = new File(path);
			return f.exists();
		} catch (NullPointerException e) {
			return false;
		}
	}
	

}
