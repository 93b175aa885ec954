/*
 * Status of a group association: passed, pending, denied, or UNKNOWN with code 99. getByValue
 * checks codes by hand, while forValue, the Jackson entry point, uses valueMap, and both give null
 * for any other code. toValue writes the code to JSON.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/*关联状态

 */
public enum RelatedGroupStatus {
    PASSED(1),
    PENDING(2),
    DENIED(3),
    UNKNOWN(99);

    /**
     * Holds the four codes; UNKNOWN is a real entry for 99, not a fallback for unmatched input.
     */
    private static Map<Integer, RelatedGroupStatus> valueMap = new HashMap<>();

    static {
        valueMap.put(PASSED.getValue(), PASSED);
        valueMap.put(PENDING.getValue(), PENDING);
        valueMap.put(DENIED.getValue(), DENIED);
        valueMap.put(UNKNOWN.getValue(), UNKNOWN);
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * For example, 2 gives PENDING and 4 gives null, not UNKNOWN.
     */
    public static RelatedGroupStatus getByValue(int value) {
        if (value == PASSED.getValue()) {
            return PASSED;
        } else if (value == PENDING.getValue()) {
            return PENDING;
        } else if (value == DENIED.getValue()) {
            return DENIED;
        } else if (value == UNKNOWN.getValue()) {
            return UNKNOWN;
        }
        return null;
    }


    private RelatedGroupStatus(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonCreator
    public static RelatedGroupStatus forValue(int value) {
        return valueMap.get(value);
    }

    @JsonValue
    public int toValue() {
        for (Map.Entry<Integer, RelatedGroupStatus> entry : valueMap.entrySet()) {
            if (entry.getValue() == this)
                return entry.getKey();
        }
        return 0;
    }
}
