/*
 * Names the REST resource that returns the session information a conference assigns to the user.
 * The address is the meeting service address followed by the conference's cs_sessions path.
 */
package nd.sdp.android.im.core.im.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.core.im.bean.CNFSession;
import nd.sdp.android.im.sdk.CNFService;

public class GetCNFSessionDao extends RestDao<CNFSession> {
    private String conferenceId;

    public GetCNFSessionDao(String conferenceId) {
        this.conferenceId = conferenceId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The conference id is inserted into the path as given, without encoding.
        return CNFService.getMeetingAddr() + "/api/conferences/" + conferenceId + "/cs_sessions";
    }
}
