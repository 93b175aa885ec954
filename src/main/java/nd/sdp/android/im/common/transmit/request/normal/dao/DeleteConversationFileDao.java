/*
 * Gives the SimpleDao base the resource path of one file inside one conversation on the transmit
 * service, with Void as the result type.
 */
package nd.sdp.android.im.common.transmit.request.normal.dao;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;

/**
 * 删除会话文件Dao
 */

public class DeleteConversationFileDao extends SimpleDao<Void> {

    private String conversationId;
    private String fileId;

    public DeleteConversationFileDao(String conversationId, String fileId) {
        this.conversationId = conversationId;
        this.fileId = fileId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The ids fill the two %s slots in order: conversation "c1" and file "f9" give base +
        // "/conv/c1/files/f9"; a null id is written as the text "null".
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files/%s", conversationId, fileId);
    }

}
