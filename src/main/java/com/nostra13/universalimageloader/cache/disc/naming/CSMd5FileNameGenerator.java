/*
 * Derives a disk-cache file name from an image URI. For http and https URIs whose host occurs
 * within the CS_HOSTS string, only the path and query are kept, so the same resource reached
 * through any of those hosts hashes to one name. The bytes of the resulting string are MD5-hashed,
 * and the digest is written as a non-negative base-36 number.
 */
package com.nostra13.universalimageloader.cache.disc.naming;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.utils.L;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CSMd5FileNameGenerator implements FileNameGenerator {
    private static final String CS_HOSTS = "cs.storage.example,cl-cs.storage.example,fz-cs.storage.example,cdncs.storage.example";

	private static final String HASH_ALGORITHM = "MD5";
	private static final int RADIX = 10 + 26; // 10 digits + 26 letters

	public CSMd5FileNameGenerator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String generate(String imageUri) {

        if(imageUri.startsWith("https://") || imageUri.startsWith("http://")){
            imageUri = getCacheUri(imageUri);
        }


		byte[] md5 = getMD5(imageUri.getBytes());
		// BigInteger reads the 16 digest bytes as two's complement, so a first byte of 0x80 or
		// above gives a negative value; abs() drops the sign before the number is printed.
		BigInteger bi = new BigInteger(md5).abs();
		return bi.toString(RADIX);
	}
	
	private byte[] getMD5(byte[] data) {
		byte[] hash = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			digest.update(data);
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			L.e(e);
		}
		return hash;
	}

    /**
     * 获得去除内容服务域名的图片地址
     */
    public static String getCacheUri(String uri) {
        URL url = null;
        try {
            url = new URL(uri);
            String domain = url.getHost();
            // contains() is a substring test on the comma-joined host list. An empty host is
            // rejected first because the empty string is contained in every string.
            if(!domain.equals("") && CS_HOSTS.contains(domain))
                return url.getPath() + "?" + url.getQuery();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return uri;

    }
}
