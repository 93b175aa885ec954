/*
 * Fluent helper that collects arguments for a given fragment: create() wraps the instance, each
 * put method writes into a lazily created Bundle and returns the builder for chaining, and build()
 * attaches the Bundle and returns the fragment.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {

    private T mFragment;

    private Bundle mArgs;

    /**
     * Private, so instances come only from create().
     */
    private FragmentBuilder() {

    }

    public static <T extends Fragment> FragmentBuilder<T> create(@NonNull T f) {
        FragmentBuilder<T> builder = new FragmentBuilder<>();
        builder.mFragment = f;
        return builder;
    }

    public Bundle getArgs() {
        // Created on first use, so a builder with no arguments allocates no Bundle.
        if (mArgs == null) {
            mArgs = new Bundle();
        }

        return mArgs;
    }

    public T build() {
        // When no put method was called the bundle is still null and setArguments is skipped,
        // leaving the fragment's existing arguments untouched.
        if (mArgs != null) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        getArgs().putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value) {
        getArgs().putString(key, value);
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
