/*
 * Requests the sessions of one conversation from the history-message service; SimpleDao performs
 * the HTTP call and maps the reply to GetSearchTokenResult.
 */
package nd.sdp.android.im.core.im.search;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.HistoryMsgAddrUtils;

/**
 * 获取token的dao
 */

public class GetSearchTokenDao extends SimpleDao<GetSearchTokenResult> {


    private String conversationId;

    public GetSearchTokenDao(String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // With id "123" the path is the service base followed by "api/conversations/123/sessions";
        // the id is inserted without encoding.
        return String.format(HistoryMsgAddrUtils.getHistoryMsgService() + "api/conversations/%s/sessions", conversationId);
    }
}
