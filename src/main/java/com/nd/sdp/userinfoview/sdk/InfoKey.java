/*
 * Identifies one piece of user info by component, uid and extra parameters, with value equality so
 * that equal keys match in hash maps and sets, and lets a key travel through an Android Parcel.
 * The constructor swaps a null extras map for an empty one, and equals, hashCode, toString and
 * writeToParcel all rely on mExtraParams never being null. writeToParcel and CREATOR must keep the
 * same field order: component, uid, pair count, then key and value for each pair.
 */
package com.nd.sdp.userinfoview.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Names one piece of user info: the component that asks, the user, and the extra parameters
 * (such as the language). Equal keys name the same info.
 */
public final class InfoKey implements Parcelable {

    private final String mComponent;
    private final long mUid;
    private final Map<String, String> mExtraParams;

    public InfoKey(String component, long uid, Map<String, String> extraParams) {
        mComponent = component;
        mUid = uid;
        // A null map becomes an empty map here, so a key built with null and one built with an
        // empty map are equal and hash alike.
        mExtraParams = extraParams == null ? Collections.<String, String>emptyMap() : extraParams;
    }

    public String getComponent() {
        return mComponent;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoKey)) {
            return false;
        }
        InfoKey other = (InfoKey) o;
        // The component test is null-safe, and map equality ignores entry order, so extras added
        // in any order still match.
        return mUid == other.mUid
                && (mComponent == null ? other.mComponent == null : mComponent.equals(other.mComponent))
                && mExtraParams.equals(other.mExtraParams);
    }

    @Override
    public int hashCode() {
        int result = mComponent == null ? 0 : mComponent.hashCode();
        // The long uid is folded into an int by XOR-ing its high and low halves; for uid 5 the
        // high half is 0, so it adds 5.
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        return 31 * result + mExtraParams.hashCode();
    }

    @Override
    public String toString() {
        return "InfoKey{component=" + mComponent + ", uid=" + mUid + ", ext=" + mExtraParams + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mComponent);
        dest.writeLong(mUid);
        // The pair count goes first so that createFromParcel knows how many key/value strings to
        // read back.
        dest.writeInt(mExtraParams.size());
        for (Map.Entry<String, String> e : mExtraParams.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<InfoKey> CREATOR = new Creator<InfoKey>() {
        @Override
        public InfoKey createFromParcel(Parcel in) {
            String component = in.readString();
            long uid = in.readLong();
            int n = in.readInt();
            Map<String, String> extras = new HashMap<>();
            for (int i = 0; i < n; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching the write order above.
                extras.put(in.readString(), in.readString());
            }
            return new InfoKey(component, uid, extras);
        }

        @Override
        public InfoKey[] newArray(int size) {
            return new InfoKey[size];
        }
    };
}
