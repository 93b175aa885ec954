/*
 * Loads the playerdecoder-jni library when first used and exposes two native boolean calls.
 */
package com.nd.up91.security;

public class FileCrypt
{
    static {
        System.loadLibrary("playerdecoder-jni");
    }

    public native static boolean encode(String cipertext, String keytext);
    public native static boolean decode(String cipertext, String keytext);
}
