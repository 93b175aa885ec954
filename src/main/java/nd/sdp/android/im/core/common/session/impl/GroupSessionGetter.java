/*
 * Finds the group among the current user's groups that matches the conversation id, then asks
 * EntityGroupCom for the file session of that group's gid.
 */
package nd.sdp.android.im.core.common.session.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.group.Group;

public class GroupSessionGetter extends AbstractSessionGetter {
    public GroupSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession doGetSessionFromServer(String id) {
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(id);
        // A conversation id that matches none of the user's groups yields null, so nothing is
        // cached.
        if (group == null) {
            return null;
        }
        // Appending "" turns the gid into the string the lookup takes.
        return EntityGroupCom.getGroupFileSessionByGid(group.getGid() + "");
    }
}
