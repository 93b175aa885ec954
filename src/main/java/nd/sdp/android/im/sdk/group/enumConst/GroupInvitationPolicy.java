/*
 * Maps the group's invitation-acceptance setting between enum constants and their string codes,
 * which equal the constant names; getByValue turns a received code back into a constant.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群看到群组后同意加入流程
 */
public enum  GroupInvitationPolicy {

    /**允许所有被邀请人*/
    ALLOW_ALL_INVITEE("ALLOW_ALL_INVITEE"),
    /**需要审批*/
    BY_REQUEST("BY_REQUEST");

    private String value;

    GroupInvitationPolicy(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the code exactly and is case-sensitive; null or unknown input, e.g. "by_request",
     * falls back to ALLOW_ALL_INVITEE.
     */
    public static GroupInvitationPolicy getByValue(String value) {
        for (GroupInvitationPolicy groupInvitationPolicy : GroupInvitationPolicy.values()) {
            if (groupInvitationPolicy.getValue().equals(value)) {
                return groupInvitationPolicy;
            }
        }
        return ALLOW_ALL_INVITEE;
    }


}
