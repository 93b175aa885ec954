/*
 * Network states: Wi-Fi, mobile, unknown type, or no connection.
 */
package com.nd.hy.android.error.log.model;

public enum NetworkType {
    TypeWifi,
    TypeMobile,
    TypeUnknown,
    TypeNotConnect
}
