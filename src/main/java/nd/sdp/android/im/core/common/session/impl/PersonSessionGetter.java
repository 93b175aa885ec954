/*
 * Fetches a one-to-one session in two stages. It maps the id to a P2P entity group id, trying the
 * local store first and the server second, and then loads the session for that group id. A missing
 * group id or a ResourceException yields null.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class PersonSessionGetter extends AbstractSessionGetter {
    private static final String TAG = PersonSessionGetter.class.getSimpleName();

    public PersonSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession doGetSessionFromServer(String id) {
        GroupSession session = null;
        try {
            String gid = EntityGroupManager.getEntityGroupIdFromLocal(EntityGroupType.P2P, id);
            // The server is asked only when the local lookup returns null or an empty string.
            if (TextUtils.isEmpty(gid)) {
                gid = EntityGroupManager.getEntityGroupIdFromServer(EntityGroupType.P2P, id);
                if (TextUtils.isEmpty(gid)) {
                    // session is still null here, so the result is null when neither source knows
                    // a group id for this id.
                    return session;
                }
            }
            session = EntityGroupCom.getSessionByGid(gid);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e(TAG, "doGetSessionFromServer fail:" + e.getMessage());
        }
        return session;
    }
}
