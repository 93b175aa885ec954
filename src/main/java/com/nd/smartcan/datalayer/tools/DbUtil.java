/*
 * Static storage helpers: build a name from the package name, a class's simple name and a trimmed
 * suffix; pack which fields are encrypted into an int bit mask and unpack it back to a binary
 * string; and AES-encrypt or decrypt a value's text with a key made from the device ID plus
 * package name, so stored data only decrypts where getKey yields the same key.
 */
package com.nd.smartcan.datalayer.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.AES;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.List;

/**
 * 数据库帮助类，用于一些初始化操作
 */
public final class DbUtil {
    private static final String TAG = "DbUtil";

    private DbUtil() {
        // 保留对Hack类的引用
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据所传递的参数生成特殊的字符串常量，规则为：所在包名 + 类simple名 + 特殊字符串
     * @param context 上下文
     * @param mClass 类
     * @param name 附加名称
     * @return 生成的结果
     */
    public static String getSpecialStr(Context context, Class mClass, String name) {
        // Null arguments or a blank name give null; the name is trimmed, so " x " and "x" give the
        // same result.
        if (null == context
                || null == mClass
                || null == name
                || 0 == name.trim().length()) {
            return null;
        }
        return context.getPackageName() + mClass.getSimpleName() + name.trim();
    }

    /**
     * 生成每个字段的属性：是否加密
     * @param orgFields 所有字段属性
     * @param encrypt 加密的字段属性
     * @return 生成的十进制数
     */
    public static int generateEncryptInt(String[] orgFields, List<String> encrypt) {
        if (null == orgFields
                || orgFields.length <= 0
                || null == encrypt
                || encrypt.isEmpty()) {
            return 0;
        }

        StringBuilder sb = new StringBuilder();
        // One binary digit per field in array order, first field as the most significant bit:
        // fields {a,b,c} with encrypt [a,c] give "101", returned as 5.
        for (String field : orgFields) {
            sb.append(encrypt.contains(field) ? "1" : "0");
        }
        // Radix-2 parsing throws NumberFormatException when the digits exceed Integer.MAX_VALUE,
        // possible from 32 fields on.
        return Integer.valueOf(sb.toString(), 2);
    }

    /**
     * 根据对应的十进制值获取二进制的值
     * @param len 长度
     * @param value 十进制值
     * @return 生成的二进制值
     */
    public static String getEncryptBinaryStr(int len, int value) {
        String result = Integer.toBinaryString(value);
        // Left-pads with zeros to len so leading unencrypted fields are kept: value 5 with len 5
        // gives "00101"; a longer result is returned unchanged.
        if (result.length() < len) {
            int loop = len - result.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < loop; i++) {
                sb.append("0");
            }
            result = sb.toString() + result;
        }
        return result;
    }

    /** 加密实体 */
    public static byte[] toEncrypt(Object obj) {
        byte[] encryptByte = null;
        if (null != obj) {
            try {
                // A SecurityException is logged and null returned, the same as for a null input.
                encryptByte = AES.encrypt(getKey(), obj.toString());
            } catch (com.nd.smartcan.commons.util.security.SecurityException e) {
                Log.e("DbUtil", "catch SecurityException, e = " + e.getMessage());
            }
        }
        return encryptByte;
    }

    /** 解密实体 */
    public static String toDecrypt(byte[] bytes) {
        String decryptStr = null;
        if (null != bytes) {
            try {
                decryptStr = new String(AES.decrypt(getKey(), bytes));
            } catch (com.nd.smartcan.commons.util.security.SecurityException e) {
                Log.e("DbUtil", "catch SecurityException, e = " + e.getMessage());
            }
        }
        return decryptStr;
    }

    /** 获取Key，使用Android获取设备的唯一标识和包名作为Key */
    private static String getKey() {
        Context context = SdkManager.sharedManager().getApp().getApplicationContext();
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imeiNumber = tm.getDeviceId();
        // Concatenating a null device ID puts the text "null" before the package name.
        return imeiNumber + context.getPackageName();
    }
}
