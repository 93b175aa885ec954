/*
 * Computes MD5 digests of a string or of a file's bytes and returns them as lowercase hex, two
 * characters per byte, so every result is 32 characters. Both public methods are static
 * synchronized, so they lock the class and never run at the same time.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>
 * Title: MD5ArithmeticUtils
 * </p>
 * <p>
 * Description: MD5加密算法工具类
 * </p>
 * 
 */
public final class MD5ArithmeticUtils {
	
	private MD5ArithmeticUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 对字符串进行md5加密
	 * 
	 * @param secret
	 *            要加密的字符串
	 * @return 经过md5加密后的结果
	 * @throws NoSuchAlgorithmException
	 *             指定算法不存在
	 */
	public static synchronized String getMd5(String secret) throws NoSuchAlgorithmException {
	    // A null input is hashed exactly like the empty string.
	    secret = secret == null ? "" : secret;
		MessageDigest digest = MessageDigest.getInstance("MD5");
		try {
            // Every Java platform must support UTF-8, so the default-charset branch is only a
            // fallback.
            digest.update(secret.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            digest.update(secret.getBytes(Charset.defaultCharset()));
            e.printStackTrace();
        }
		return toHexString(digest.digest());
	}

	/**
	 * byte->string
	 * 
	 * @param bytes
	 *            字节数组
	 * @return 字符串
	 */
	private static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The mask maps a negative byte into 0..255, and each nibble is emitted separately so
			// leading zeros survive. For example, byte -1 becomes 255 and then "ff", and byte 10
			// becomes "0a" rather than "a".
			int v = b & 0xFF;
			int high = (v >> 4) & 0xF;
			int low = (v) & 0xF;
			sb.append(Integer.toHexString(high));
			sb.append(Integer.toHexString(low));
		}
		return sb.toString();
	}
	
	/**
	 * 生成文件MD5值
	 * @param file 文件
	 * @return
	 * @throws IOException 文件读取异常
	 * @throws NoSuchAlgorithmException MD5算法无效
	 */
	public static synchronized String getFileEncryptString(File file) throws IOException,NoSuchAlgorithmException{
		
	    InputStream in = null;
        try{    
               in = new FileInputStream(file);
               
               int readByte = 1024;     //每次读取的字节长度
               byte[] bytes = new byte[readByte];   //读取缓冲
               MessageDigest digest = MessageDigest.getInstance("MD5");
               // Reset to 0 so the loop is entered. read returns -1 at end of stream, and only the
               // filled prefix of the buffer is digested.
               readByte = 0;
               
               while(readByte != -1){
               	readByte = in.read(bytes);
               	if(readByte > 0){
               		digest.update(bytes,0,readByte);
               	}
               }
               return toHexString(digest.digest());
       } finally{
  			// Runs on success and on failure; in stays null if opening the file threw.
  			IoUtils.closeSilently(in);
       }
	}
	
}
