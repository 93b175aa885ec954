/*
 * Fetches an official-account session by parsing the id string as a numeric uid and passing it to
 * OfficialAccountHttpCom. A ResourceException from the request is logged and becomes a null
 * result.
 */
package nd.sdp.android.im.core.common.session.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.bean.OfficalAccountSession;
import nd.sdp.android.im.contact.psp.core.OfficialAccountHttpCom;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

public class OfficialSessionGetter extends AbstractSessionGetter {
    private static final String TAG = OfficialSessionGetter.class.getSimpleName();

    public OfficialSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession doGetSessionFromServer(String id) {
        // Parsing runs outside the try and catch, so a non-numeric id such as "abc" throws
        // NumberFormatException to the caller instead of returning null.
        long uid = Long.parseLong(id);
        OfficalAccountSession session = null;
        try {
            session = OfficialAccountHttpCom.getInstance().getOfficialAccountSession(uid);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e(TAG, "doGetSessionFromServer from " + id + " error:" + e.getMessage());
        }
        return session;
    }
}
