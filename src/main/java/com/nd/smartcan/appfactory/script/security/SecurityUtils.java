/*
 * Static helpers for checking light app files: reading a file whole, a quick change fingerprint
 * from modification time and size, verifying an unpacked folder's md5.json against an
 * RSA-encrypted digest, and fetching a URL as UTF-8 text. The md5.json check chains these helpers.
 * It reads the file with getBytes, decrypts the given Base64 value with the public key from the
 * app environment, and compares the result to md5Hex of the file bytes. Failures give null or
 * false rather than throwing, except in loadJson, which throws IOException.
 */
package com.nd.smartcan.appfactory.script.security;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 轻应用文件的安全校验
 */
public final class SecurityUtils {

    private static final String TAG = "SecurityUtils";
    /**
     * 应用配置中校验轻应用 md5.json 的 RSA 公钥（X.509 编码，Base64）
     */
    public static final String KEY_PUBLIC_KEY = "light_app_rsa_public_key";
    /**
     * Used for both the connect and the read timeout in loadJson, in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private SecurityUtils() {
    }

    /**
     * @return 文件内容，读取失败时为 null
     */
    public static byte[] getBytes(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // isFile is false for directories and missing paths, so both return null before any stream
        // is opened.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 以文件的修改时间与大小计算的摘要（md5 十六进制），用于快速判断文件是否被改动
     *
     * @return 摘要，文件不存在时为 null
     */
    public static String getFileMd5ByTimeAndSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        // Only these two numbers feed the digest; e.g. a 120-byte file modified at 1700 ms hashes
        // the string "1700_120", whatever its content.
        return md5Hex((file.lastModified() + "_" + file.length()).getBytes());
    }

    /**
     * 校验解压目录中的 md5.json：以应用配置的 RSA 公钥解出 md5RSA 中的摘要，须与 md5.json 内容的 md5 相同。
     * 没有配置公钥、没有 md5.json 或解不出时都不通过。
     */
    public static boolean isMd5JsonLegal(String unzipFolder, String md5RSA) {
        if (TextUtils.isEmpty(unzipFolder) || TextUtils.isEmpty(md5RSA)) {
            return false;
        }
        // A missing or unreadable md5.json fails the check before any key or cipher work.
        byte[] md5Json = getBytes(unzipFolder + File.separator + "md5.json");
        if (md5Json == null) {
            return false;
        }
        String publicKey = AppFactory.instance().getEnvironment(KEY_PUBLIC_KEY);
        if (TextUtils.isEmpty(publicKey)) {
            Logger.w(TAG, "no " + KEY_PUBLIC_KEY + " configured, md5.json can not be verified");
            return false;
        }
        try {
            // The configured key is Base64 text of an X.509 public key; trim drops surrounding
            // whitespace from the config value before decoding.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey.trim(), Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Decrypting with the public key recovers what was encrypted with the matching private
            // key; a wrong key or corrupt input throws and is caught below as a failed check.
            byte[] decrypted = cipher.doFinal(Base64.decode(md5RSA.trim(), Base64.DEFAULT));
            String expected = new String(decrypted, "UTF-8").trim();
            // Case is ignored because md5Hex emits lowercase hex while the decrypted text may use
            // either case.
            return expected.equalsIgnoreCase(md5Hex(md5Json));
        } catch (Exception e) {
            Logger.w(TAG, "verify md5.json error " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取地址的内容（UTF-8）
     */
    public static String loadJson(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        InputStream in = null;
        try {
            int code = connection.getResponseCode();
            // Any status outside 200..299, including a 3xx that reaches here, becomes an
            // IOException carrying the code.
            if (code < 200 || code >= 300) {
                throw new IOException("get " + url + " returned " + code);
            }
            in = connection.getInputStream();
            return new String(readAll(in), "UTF-8");
        } finally {
            // Runs on success and on throw, so the connection is always released; in is still null
            // when the status check threw.
            closeQuietly(in);
            connection.disconnect();
        }
    }

    /**
     * Produces 32 lowercase hex characters; b & 0xff turns a negative byte such as -1 into 255 so
     * %02x prints "ff" rather than a sign-extended value. Returns null only if MD5 is unavailable.
     */
    private static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1; the caller owns the stream and
     * closes it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }
}
