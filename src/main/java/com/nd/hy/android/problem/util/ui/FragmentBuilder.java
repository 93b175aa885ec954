/*
 * Collects fragment arguments in its own Bundle through chained put calls and attaches them to the
 * wrapped fragment in build.
 */
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 为 Fragment 构造参数
 */
public class FragmentBuilder<T extends Fragment> {

    private final T mFragment;
    /**
     * Filled by the put methods; nothing reaches the fragment until build is called.
     */
    private final Bundle mArguments = new Bundle();

    private FragmentBuilder(T fragment) {
        mFragment = fragment;
    }

    public static <T extends Fragment> FragmentBuilder<T> create(T fragment) {
        return new FragmentBuilder<>(fragment);
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        mArguments.putSerializable(key, value);
        return this;
    }

    public FragmentBuilder<T> putParcelable(String key, Parcelable value) {
        mArguments.putParcelable(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value) {
        mArguments.putString(key, value);
        return this;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        mArguments.putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        mArguments.putBoolean(key, value);
        return this;
    }

    public T build() {
        Bundle old = mFragment.getArguments();
        // Existing arguments are kept and merged, with builder values overwriting equal keys.
        // Otherwise this builder's own Bundle becomes the fragment's arguments, so later put calls
        // on the same builder change them too.
        if (old != null) {
            old.putAll(mArguments);
        } else {
            mFragment.setArguments(mArguments);
        }
        return mFragment;
    }
}
