package com.nd.smartcan.commons.util.security;

/**
 * 加解密失败
 */
public class SecurityException extends Exception {
    private static final long serialVersionUID = 1L;

    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
