/*
 * Outcome of a request to join a group, each constant carrying the int code used to look it up;
 * getGroupJoinResultByValue converts a received code back to a constant.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群结果
 */
public enum GroupJoinResultType {
    /**
     * 等待群管理员或者群副管理员审批。
     */
    GroupJoinPendingApprove(2),

    /**
     * 已经加入该组
     */
    GroupJoinAccepted(1),

    /**
     * 加入该群组被拒绝。
     */
    GroupJoinRejected(3),

    /**
     * 需要调用下一步处理
     */
    NeedNextProcess(4);

    private int intValue;

    private GroupJoinResultType(int value) {
        this.intValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIntValue() {
        return this.intValue;
    }

    /**
     * Matches by code, not by declaration order; an unknown code, e.g. 0, falls back to
     * GroupJoinPendingApprove.
     */
    public static GroupJoinResultType getGroupJoinResultByValue(int value) {
        for (GroupJoinResultType temp : GroupJoinResultType.values()) {
            if (temp.getIntValue() == value) {
                return temp;
            }
        }
        return GroupJoinPendingApprove;
    }
}
