package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 讨论组创建相关Helper
 *
 */
public final class GroupOperation {

    /**
     * 创建讨论组参数包装
     * @param convid 创建会话号
     * @param pic_url 创建讨论组头像（未使用）
     * @param vip_level 创建讨论组VIP等级（未使用）
     * @param gid 创建讨论组Id
     * @param name 创建讨论组名称
     * @param max_count 创建讨论组人数上限
     * @param extra1 未使用
     * @param extra2 未使用
     * @param fullSequencer 全拼排序字符串
     * @param simpleSequencer 简拼排序字符串
     */
    public static Group getNewGroupInstance(String convid,
                                            String pic_url,
                                            long vip_level,
                                            long gid,
                                            String name,
                                            int max_count,
                                            String extra1,
                                            String extra2,
                                            String fullSequencer,
                                            String simpleSequencer) {
        // pic_url, vip_level, extra1 and extra2 are accepted but never used.
        Group new_g = new Group();

        new_g.setGid(gid);
        new_g.convid = convid;
        new_g.setGroupName(name);
        new_g.setMax_count(max_count);
        // The group's uri is set to the logged-in user's uri, not taken from a parameter.
        new_g.setUri(IMSDKGlobalVariable.getCurrentUri());
        new_g.setFullSequencer(fullSequencer);
        new_g.setSequencer(simpleSequencer);
        // The message policy defaults to Normal; use the overload with msgPolicy to set another
        // value.
        new_g.setMsgPolicy(GroupMsgPolicy.Normal.getIntValue());

        return new_g;
    }

    /**
     * 创建讨论组参数包装
     * @param convid 创建会话号
     * @param pic_url 创建讨论组头像（未使用）
     * @param vip_level 创建讨论组VIP等级（未使用）
     * @param gid 创建讨论组Id
     * @param name 创建讨论组名称
     * @param max_count 创建讨论组人数上限
     * @param extra1 未使用
     * @param extra2 未使用
     * @param fullSequencer 全拼排序字符串
     * @param simpleSequencer 简拼排序字符串
     * @param msgPolicy 群消息免打扰
     */
    public static Group getNewGroupInstance(String convid,
                                            String pic_url,
                                            long vip_level,
                                            long gid,
                                            String name,
                                            int max_count,
                                            String extra1,
                                            String extra2,
                                            String fullSequencer,
                                            String simpleSequencer,
                                            int msgPolicy) {
        Group new_g = new Group();

        new_g.setGid(gid);
        new_g.convid = convid;
        new_g.setGroupName(name);
        new_g.setMax_count(max_count);
        new_g.setUri(IMSDKGlobalVariable.getCurrentUri());
        new_g.setFullSequencer(fullSequencer);
        new_g.setSequencer(simpleSequencer);
        // Takes the msgPolicy value as given, with no check on its range.
        new_g.setMsgPolicy(msgPolicy);

        return new_g;
    }
}
