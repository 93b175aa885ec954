/*
 * Builds a Bundle fluently: each put call stores one typed value in a single internal Bundle and
 * returns this builder, so calls can be chained before get.
 */
package com.nd.hy.android.problem.core.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 参数构造器
 *
 */
public class Arguments {

    private Bundle mData = new Bundle();

    public static Arguments create() {
        return new Arguments();
    }

    public Arguments putInt(String key, int value) {
        mData.putInt(key, value);

        return this;
    }

    public Arguments putString(String key, String value) {
        mData.putString(key, value);

        return this;
    }

    public Arguments putParcelable(String key, Parcelable value) {
        mData.putParcelable(key, value);

        return this;
    }

    public Arguments putBoolean(String key, boolean value) {
        mData.putBoolean(key, value);

        return this;
    }

    public Arguments putSerializable(String key, Serializable value) {
        mData.putSerializable(key, value);
        return this;
    }

    public Arguments putChar(String key, char value) {
        mData.putChar(key, value);
        return this;
    }

    /**
     * Returns the same Bundle instance every time, so a put made after get also shows up in a
     * Bundle already handed out.
     */
    public Bundle get() {
        return mData;
    }
}
