/*
 * Recovers a microblog's plaintext from its stored cipher field. The key is the MD5 of the post id
 * concatenated with its creation time in milliseconds. The content is Base64-decoded and then
 * DES-decrypted with the key string's bytes. decryptContent drives these steps and returns an
 * empty string on any failure, including a missing key.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weiboui.utils.common.FileMd5;
import com.nd.smartcan.commons.util.security.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import utils.StringUtils;

/**
 * 微博密文
 */
public class MicroblogCipher {

    public static byte[] base64Decode(String content) {
        byte[] result = Base64.decode(content);
        return result;
    }

    public static String getCipherKey(MicroblogInfo info) {
        String publicKey = null;

        if (info != null && info.getCreatedAt() != null) {
            // The id and epoch milliseconds are joined as strings. The key is null when info or
            // its creation date is null, which decryptContent treats as having no key.
            publicKey = FileMd5.getMd5(info.getId() + info.getCreatedAt().getTime());
        }

        return publicKey;
    }

    public static String decryptContent(MicroblogInfo info) {
        String publicKey = getCipherKey(info);
        String result = "";

        if (StringUtils.isEmpty(publicKey)) {
            return result;
        }

        try {
            byte[] decodedContent = MicroblogCipher.base64Decode(info.getMicroBlogCipher());
            // DESKeySpec uses only the first 8 key bytes. Those bytes, and the String built from
            // the result, use the platform default charset.
            byte[] decrypted = desDecrypt(decodedContent, publicKey.getBytes());
            result = new String(decrypted);
        } catch (Exception e) {
            // 解密失败
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    private static byte[] desDecrypt(byte[] src, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密匙数据创建一个DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        // 正式执行解密操作
        return cipher.doFinal(src);
    }
}
