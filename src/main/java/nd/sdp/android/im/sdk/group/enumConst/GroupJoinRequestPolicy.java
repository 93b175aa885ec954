/*
 * Encodes how a group handles join requests as int codes 1 to 3, plus 0 for NEW_POLICY_NEED, the
 * default kept apart from a real automatic grant. The codes move through an Android Parcel
 * (writeToParcel, CREATOR) and through JSON (forValue, toValue via valueMap), and both paths map
 * the same four codes.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请入群验证
 */
public enum GroupJoinRequestPolicy implements Parcelable {

    /**
     * 自动加群
     */
    AUTOMATIC_GRANT(1),
    /**
     * 人工审核
     */
    MANUAL_GRANT(2),
    /**
     * 自动拒绝
     */
    AUTOMATIC_REJECT(3),
    /**
     * 缺省值，需要和真实的“自动加群”区分
     */
    NEW_POLICY_NEED(0);

    private GroupJoinRequestPolicy(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Code-to-constant table filled by the static block; it must list every constant, since
     * forValue returns null for any key that is not present.
     */
    private static Map<Integer, GroupJoinRequestPolicy> valueMap = new HashMap<Integer, GroupJoinRequestPolicy>();

    static {
        valueMap.put(AUTOMATIC_GRANT.getValue(), AUTOMATIC_GRANT);
        valueMap.put(MANUAL_GRANT.getValue(), MANUAL_GRANT);
        valueMap.put(AUTOMATIC_REJECT.getValue(), AUTOMATIC_REJECT);
        valueMap.put(NEW_POLICY_NEED.getValue(), NEW_POLICY_NEED);
    }

    public int getValue() {
        return value;
    }

    private final int value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(value);
    }

    public static final Parcelable.Creator<GroupJoinRequestPolicy> CREATOR = new Parcelable.Creator<GroupJoinRequestPolicy>() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupJoinRequestPolicy createFromParcel(Parcel parcel) {
            // Checks the four codes in turn; 0 yields NEW_POLICY_NEED, and anything else, e.g. 5,
            // yields null.
            int nameId = parcel.readInt();
            if (nameId == AUTOMATIC_GRANT.getValue()) {
                return AUTOMATIC_GRANT;
            }
            if (nameId == MANUAL_GRANT.getValue()) {
                return MANUAL_GRANT;
            }
            if (nameId == AUTOMATIC_REJECT.getValue()) {
                return AUTOMATIC_REJECT;
            }
            if (nameId == NEW_POLICY_NEED.getValue()) {
                return NEW_POLICY_NEED;
            }
            return null;
        }

        @Override
        public GroupJoinRequestPolicy[] newArray(int i) {
            return new GroupJoinRequestPolicy[i];
        }
    };

    /**
     * Used by Jackson to read a JSON int; 2 gives MANUAL_GRANT and 9 gives null.
     */
    @JsonCreator
    public static GroupJoinRequestPolicy forValue(int value) {
        return valueMap.get(value);
    }

    @JsonValue
    public int toValue() {
        // Scans valueMap for this constant and returns its key, which equals getValue; since the
        // static block stores all four constants, the loop always returns before the trailing 0.
        for (Map.Entry<Integer, GroupJoinRequestPolicy> entry : valueMap.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        return 0;
    }
}
