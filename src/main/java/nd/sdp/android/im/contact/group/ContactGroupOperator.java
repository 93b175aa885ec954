/*
 * Static helpers that reach the current user's group store through GroupFactory to make sure a
 * group is known before it is used. checkGroupExistAndUpdate tries the local database first, goes
 * to the network only when that lookup misses, and saves what it fetches. getListenGroup looks up
 * a listen group by conversation id and turns any exception into null.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 群管理封装类
 */
public final class ContactGroupOperator {
    private ContactGroupOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发消息check群组信息，如果本地不存在则从服务器拉取
     *
     * @param gid 群ID
     * @return 无法获得或保存群信息时，方法会返回false
     */
    public static boolean checkGroupExistAndUpdate(long gid) {
        boolean result = true;
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        Group group = operator.dbGetGroupListByGid(gid);
        // A group whose gid differs from the requested one counts as missing; for example, asking
        // for 42 and getting back 7 triggers a network fetch of 42.
        if (group == null || group.getGid() != gid) {
            group = operator.getGroupFromNet(gid);
            if (group == null) {
                result = false;
            } else {
                try {
                    operator.dbSaveGroup(group);
                } catch (DbException e) {
                    e.printStackTrace();
                    // A fetched group that cannot be saved still counts as failure, so true means
                    // the group was found locally or was fetched and stored.
                    result = false;
                }
            }
        }
        return result;
    }


    /**
     * 获取监听群组
     *
     * @param groupId 会话ID
     * @return 监听群组，出错时返回null
     */
    public static Group getListenGroup(String groupId) {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        Group group = null;
        try {
            // Any exception from the lookup is printed and swallowed, so callers must treat null
            // as both not found and error.
            group = operator.getListenGroupByConversationID(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }
}
