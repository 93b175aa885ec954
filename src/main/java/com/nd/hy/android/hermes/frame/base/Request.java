/*
 * Pairs the Operation class to run with a Bundle of typed parameters and a memory-cache flag. Two
 * requests are equal when they name the same class object and hold the same keys with equal
 * values, whatever the insertion order. The cache flag plays no part, so requests that differ only
 * in it compare equal. A Request can be parceled and restored with all three parts.
 */
package com.nd.hy.android.hermes.frame.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个请求：执行它的 Operation 类与参数。参数与 Operation 类相同的请求视为同一请求。
 */
public final class Request implements Parcelable {

    private final Class<? extends Operation> mOperationClass;
    private final Bundle mParams;
    /**
     * Not final and not part of equals or hashCode.
     */
    private boolean mMemoryCacheEnabled;

    public Request(Class<? extends Operation> operationClass) {
        mOperationClass = operationClass;
        mParams = new Bundle();
    }

    public Class<? extends Operation> getOperationClass() {
        return mOperationClass;
    }

    /**
     * 请求结束后是否保留结果，供之后 callListenerWithCachedData 使用
     */
    public void setMemoryCacheEnabled(boolean enabled) {
        mMemoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return mMemoryCacheEnabled;
    }

    public boolean contains(String name) {
        return mParams.containsKey(name);
    }

    /**
     * Each put returns this, so calls chain, for example new Request(Op.class).put("id",
     * 5L).put("page", 1).
     */
    public Request put(String name, boolean value) {
        mParams.putBoolean(name, value);
        return this;
    }

    public Request put(String name, byte value) {
        mParams.putInt(name, value);
        return this;
    }

    public Request put(String name, char value) {
        mParams.putChar(name, value);
        return this;
    }

    public Request put(String name, short value) {
        mParams.putShort(name, value);
        return this;
    }

    public Request put(String name, int value) {
        mParams.putInt(name, value);
        return this;
    }

    public Request put(String name, long value) {
        mParams.putLong(name, value);
        return this;
    }

    public Request put(String name, float value) {
        mParams.putFloat(name, value);
        return this;
    }

    public Request put(String name, double value) {
        mParams.putDouble(name, value);
        return this;
    }

    public Request put(String name, String value) {
        mParams.putString(name, value);
        return this;
    }

    public Request put(String name, Serializable value) {
        mParams.putSerializable(name, value);
        return this;
    }

    /**
     * For a missing key, the getters return the Bundle defaults by type: false, 0 or null.
     */
    public boolean getBoolean(String name) {
        return mParams.getBoolean(name);
    }

    public char getChar(String name) {
        return mParams.getChar(name);
    }

    public short getShort(String name) {
        return mParams.getShort(name);
    }

    public int getInt(String name) {
        return mParams.getInt(name);
    }

    public long getLong(String name) {
        return mParams.getLong(name);
    }

    public float getFloat(String name) {
        return mParams.getFloat(name);
    }

    public double getDouble(String name) {
        return mParams.getDouble(name);
    }

    public String getString(String name) {
        return mParams.getString(name);
    }

    public Serializable getSerializable(String name) {
        return mParams.getSerializable(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        // Classes are compared by reference, which matches when both requests use the same loaded
        // class.
        if (mOperationClass != other.mOperationClass) {
            return false;
        }
        // Checking that the sorted key lists match first means the per-key loop below covers both
        // bundles fully.
        List<String> keys = sortedKeys();
        if (!keys.equals(other.sortedKeys())) {
            return false;
        }
        for (String key : keys) {
            Object a = mParams.get(key);
            Object b = other.mParams.get(key);
            // Values compare with equals, and a null value equals only another null under the same
            // key.
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Keys are visited in sorted order, so two equal requests whose bundles list keys
        // differently still hash the same, keeping hashCode consistent with equals.
        int result = mOperationClass == null ? 0 : mOperationClass.hashCode();
        for (String key : sortedKeys()) {
            Object value = mParams.get(key);
            result = 31 * result + key.hashCode();
            result = 31 * result + (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    private List<String> sortedKeys() {
        List<String> keys = new ArrayList<>(mParams.keySet());
        Collections.sort(keys);
        return keys;
    }

    @Override
    public String toString() {
        return "Request{" + (mOperationClass == null ? null : mOperationClass.getSimpleName()) + ", " + mParams + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of class, flag and bundle must match the read order in the private
        // constructor.
        dest.writeSerializable(mOperationClass);
        dest.writeInt(mMemoryCacheEnabled ? 1 : 0);
        dest.writeBundle(mParams);
    }

    @SuppressWarnings("unchecked")
    private Request(Parcel in) {
        mOperationClass = (Class<? extends Operation>) in.readSerializable();
        mMemoryCacheEnabled = in.readInt() == 1;
        // Reading with this class's loader lets Serializable values of app classes be resolved. A
        // null bundle becomes an empty one, so mParams is never null.
        Bundle params = in.readBundle(Request.class.getClassLoader());
        mParams = params == null ? new Bundle() : params;
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
