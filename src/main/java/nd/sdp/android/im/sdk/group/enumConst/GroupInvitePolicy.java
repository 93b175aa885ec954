/*
 * Represents who may invite others into a group as an int code (ONLY_MANAGER 0, ALL_MEMBER 1), and
 * that code travels three ways: through an Android Parcel via writeToParcel and CREATOR, through
 * JSON via Jackson's forValue and toValue pair, and as plain getValue. The static valueMap is the
 * lookup shared by the JSON path, while the Parcel path compares codes directly.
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
 * 群邀请权限策略
 */
public enum GroupInvitePolicy implements Parcelable{

    /**
     * 仅管理员（群主、子Owner、副管理员）可发起邀请
     */
    ONLY_MANAGER(0),
    /**
     * 所有成员（包括管理员）均可发起邀请
     */
    ALL_MEMBER(1);

    private GroupInvitePolicy(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Filled by the static block below once the constants exist; forValue and toValue both read
     * it, so a new constant must be added here too or JSON will yield null for its code.
     */
    private static Map<Integer, GroupInvitePolicy> valueMap = new HashMap<Integer, GroupInvitePolicy>();
    static
    {
        valueMap.put(ONLY_MANAGER.getValue(), ONLY_MANAGER);
        valueMap.put(ALL_MEMBER.getValue(),    ALL_MEMBER);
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

    public static final Parcelable.Creator<GroupInvitePolicy> CREATOR = new Parcelable.Creator<GroupInvitePolicy>() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupInvitePolicy createFromParcel(Parcel parcel) {
            // An unknown code read from the parcel, e.g. 7, returns null rather than a default.
            int nameId = parcel.readInt();
            if (nameId == GroupInvitePolicy.ONLY_MANAGER.getValue())
                return GroupInvitePolicy.ONLY_MANAGER;
            if (nameId == GroupInvitePolicy.ALL_MEMBER.getValue())
                return GroupInvitePolicy.ALL_MEMBER;
            return null;
        }

        @Override
        public GroupInvitePolicy[] newArray(int i) {
            return new GroupInvitePolicy[i];
        }
    };

    /**
     * Jackson deserializes an int through this; a code with no entry, e.g. 2, gives null.
     */
    @JsonCreator
    public static GroupInvitePolicy forValue(int value) {
        return valueMap.get(value);
    }

    @JsonValue
    public int toValue() {
        for (Map.Entry<Integer, GroupInvitePolicy> entry : valueMap.entrySet()) {
            if (entry.getValue() == this)
                return entry.getKey();
        }
        return 0;
    }
}
