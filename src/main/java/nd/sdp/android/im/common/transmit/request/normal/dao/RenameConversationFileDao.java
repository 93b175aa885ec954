/*
 * Gives the SimpleDao base the resource path of one file inside one conversation, with Void as the
 * result type and both ids fixed at construction.
 */
package nd.sdp.android.im.common.transmit.request.normal.dao;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;

/**
 * 重命名会话文件Dao
 */

public class RenameConversationFileDao extends SimpleDao<Void> {

    private String conversationId;
    private String fileId;

    public RenameConversationFileDao(String conversationId, String fileId) {
        this.conversationId = conversationId;
        this.fileId = fileId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Identical to the path DeleteConversationFileDao builds, e.g. base + "/conv/c1/files/f9";
        // conversationId must come first and fileId second.
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files/%s", conversationId, fileId);
    }

}
