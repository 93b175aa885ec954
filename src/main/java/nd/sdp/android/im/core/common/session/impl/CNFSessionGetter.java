/*
 * Supplies the fetch step for its session type by reading a CNFSession through
 * IMDaoManager.getCNFSession for the given id.
 */
package nd.sdp.android.im.core.common.session.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.bean.CNFSession;
import nd.sdp.android.im.core.im.dao.IMDaoManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

public class CNFSessionGetter extends AbstractSessionGetter {
    private static final String TAG = CNFSessionGetter.class.getSimpleName();

    public CNFSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession doGetSessionFromServer(String id) {
        CNFSession session = null;
        // Any exception is logged and turned into a null result, which the base class then leaves
        // out of the cache.
        try {
            session = IMDaoManager.getCNFSession(id);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "doGetSessionFromServer from " + id + " error:" + e.getMessage());
        }
        return session;
    }
}
