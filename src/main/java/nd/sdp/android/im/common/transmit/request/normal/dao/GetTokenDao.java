/*
 * Gives the SimpleDao base the get_token action path under one conversation's files, with
 * TokenInfo as the result type.
 */
package nd.sdp.android.im.common.transmit.request.normal.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;

/**
 * 获取会话文件TokenDao
 */

public class GetTokenDao extends SimpleDao<TokenInfo> {

    private String conversationId;

    public GetTokenDao(String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For conversation "c1" this is base + "/conv/c1/files/actions/get_token"; no file id goes
        // into the path, so the token request is per conversation.
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files/actions/get_token", conversationId);
    }

}
