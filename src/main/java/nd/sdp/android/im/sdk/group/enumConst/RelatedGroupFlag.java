/*
 * A user's relation to a group, as codes 1 to 7 from joined through inviting. Codes convert back
 * to constants in two ways: getByValue walks an if-chain, while forValue, used by Jackson for
 * JSON, reads valueMap; toValue is the JSON writer. Both lookups return null for unknown codes, so
 * the chain and the map must be kept in step when constants change.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/*
加入、邀请状态，换位成属性
1.加入
2.被邀请加群
3.退出
4.被移除
5.已解散
6.等待审核的申请
7.邀请中
 */
public enum RelatedGroupFlag {
    GroupJoin(1),
    GroupInvited(2),
    GroupQuit(3),
    GroupRemoved(4),
    GroupDismissed(5),
    JoinRequest(6),
    GroupInviting(7);

    /**
     * Built in the static block after all constants exist; forValue and toValue depend on every
     * constant being present here.
     */
    private static Map<Integer, RelatedGroupFlag> valueMap = new HashMap<>();

    static {
        valueMap.put(GroupJoin.getValue(), GroupJoin);
        valueMap.put(GroupInvited.getValue(), GroupInvited);
        valueMap.put(GroupQuit.getValue(), GroupQuit);
        valueMap.put(GroupRemoved.getValue(), GroupRemoved);
        valueMap.put(GroupDismissed.getValue(), GroupDismissed);
        valueMap.put(JoinRequest.getValue(), JoinRequest);
        valueMap.put(GroupInviting.getValue(), GroupInviting);
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Returns the same result as forValue for codes 1 to 7; 8 or 0 return null.
     */
    public static RelatedGroupFlag getByValue(int value){
        if(value == GroupJoin.getValue()){
            return GroupJoin;
        }else if (value == GroupInvited.getValue()){
            return GroupInvited;
        }else if (value == GroupQuit.getValue()){
            return GroupQuit;
        }else if (value == GroupRemoved.getValue()){
            return GroupRemoved;
        }else if (value == GroupDismissed.getValue()){
            return GroupDismissed;
        }else if (value == JoinRequest.getValue()){
            return JoinRequest;
        }else if (value == GroupInviting.getValue()){
            return GroupInviting;
        }
        return null;
    }

    RelatedGroupFlag(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonCreator
    public static RelatedGroupFlag forValue(int value) {
        return valueMap.get(value);
    }

    @JsonValue
    public int toValue() {
        // Returns the key under which this constant is stored, equal to getValue; the trailing 0
        // is reached only if the map lacks this constant.
        for (Map.Entry<Integer, RelatedGroupFlag> entry : valueMap.entrySet()) {
            if (entry.getValue() == this)
                return entry.getKey();
        }

        return 0;
    }
}
