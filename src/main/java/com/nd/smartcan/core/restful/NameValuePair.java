/*
 * Holds one immutable name and value; toString joins them as name=value, so a null part prints as
 * the text null.
 */
package com.nd.smartcan.core.restful;

/**
 * A name and a value, e.g. one cookie.
 */
public class NameValuePair {
    private final String mName;
    private final String mValue;

    public NameValuePair(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return mName + "=" + mValue;
    }
}
