/*
 * Resolves the entity group id for a conversation, either from the server or from local data. For
 * GROUP, both lookups take the conversation's group from _IMManager's group list and return its
 * gid as text. For P2P, the server path fetches the EntityGroup through EntityGroupCom and saves
 * it to the entity_group table, which the local path later reads. Both return an empty string when
 * an argument is null or no group is found.
 */
package nd.sdp.android.im.core.entityGroup;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class EntityGroupManager {

    public EntityGroupManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从服务端获取
     *
     * @param groupType
     * @param conversation
     * @return
     */
    public static String getEntityGroupIdFromServer(EntityGroupType groupType,
                                                    String conversation) {
        // The empty string is the result for null arguments, a missing group, a failed request and
        // any type other than GROUP and P2P.
        String entityGroupId = "";

        if (groupType == null || conversation == null) {
            return entityGroupId;
        }

        switch (groupType) {
            case GROUP:
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation);
                // String concatenation turns the gid into text; a missing group gives the empty
                // string.
                entityGroupId = (null == group ? "" : group.getGid() + "");
                break;
            case P2P:
                try {
                    EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversation);
                    if (entityGroup != null) {
                        // Saving before returning lets a later getEntityGroupIdFromLocal call for
                        // the same conversation answer without a request.
                        saveEntityGroup(entityGroup);
                        entityGroupId = entityGroup.getGroupId();
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    Logger.e("chatLog", "getEntityGroupIdFromServer error:" + e.getMessage() + ",conversationId:" + conversation);
                }
                break;


            default:
                break;
        }
        return entityGroupId;
    }

    /**
     * 从本地获取
     * @param groupType
     * @param conversation
     * @return
     */
    public static String getEntityGroupIdFromLocal(EntityGroupType groupType,
                                                   String conversation) {
        String entityGroupId = "";

        if (groupType == null || conversation == null) {
            return entityGroupId;
        }

        switch (groupType) {
            case GROUP:
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation);
                entityGroupId = (null == group ? "" : group.getGid() + "");
                break;
            case P2P:
                EntityGroup entityGroup = findEntityGroupLocally(conversation);
                if (entityGroup != null) {
                    entityGroupId = entityGroup.getGroupId();
                }
                break;
            default:
                break;
        }
        return entityGroupId;
    }


    private static void saveEntityGroup(EntityGroup entityGroup) {
        if (entityGroup == null) {
            return;
        }
        DbUtils db = IMDbUtils.createDefaultCommon();
        try {
            // Database errors are only printed, so getEntityGroupIdFromServer still returns the
            // fetched id even when nothing was stored.
            db.saveOrUpdate(entityGroup, "entity_group");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static EntityGroup findEntityGroupLocally(String conversationId) {
        EntityGroup entityGroup = null;
        // A null or empty id returns null before the database is opened; a query error is printed
        // and also gives null.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        DbUtils db = IMDbUtils.createDefaultCommon();
        try {
            entityGroup = db.findFirst(Selector.from(EntityGroup.class)
                            .where("conversationId", "=", conversationId),
                    "entity_group");
            if (null != entityGroup) {
                return entityGroup;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
