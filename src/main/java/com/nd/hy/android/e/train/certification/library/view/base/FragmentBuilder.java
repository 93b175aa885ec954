/*
 * Fluent builder that wraps an existing fragment instance and collects typed arguments into one
 * Bundle. build attaches that Bundle with setArguments and returns the same fragment, not a copy.
 * Each put method returns the builder for chaining, and putting a key twice keeps only the later
 * value.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {

    private T  mFragment;
    private Bundle mArgs;

    /**
     * Private, so instances come only from create, which always sets mFragment.
     */
    private FragmentBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T extends Fragment> FragmentBuilder<T> create(@NonNull T fragment) {
        FragmentBuilder<T> fb = new FragmentBuilder<T>();
        fb.mFragment = fragment;
        return fb;
    }

    /**
     * The Bundle is created on first use. Callers may also add entries through it directly, and
     * those entries are included by build.
     */
    public Bundle getArgs() {
        if (null == mArgs) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    public T build() {
        // Skipped when no argument was ever added, so any arguments the fragment already carried
        // are left as they were.
        if (null != mArgs) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        getArgs().putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value) {
        getArgs().putString(key,value);
        return this;
    }

    public FragmentBuilder<T> putParcelable(String key, Parcelable value) {
        getArgs().putParcelable(key, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        getArgs().putBoolean(key, value);
        return this;
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        getArgs().putSerializable(key, value);
        return this;
    }

    public FragmentBuilder<T> putChar(String key, char value) {
        getArgs().putChar(key, value);
        return this;
    }
}
