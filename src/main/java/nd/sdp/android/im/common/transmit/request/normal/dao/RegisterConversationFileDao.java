/*
 * Gives the SimpleDao base the file collection path of one conversation, typed so the result is a
 * FileInfo describing a file.
 */
package nd.sdp.android.im.common.transmit.request.normal.dao;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.core.im.conversation.file.bean.FileInfo;

/**
 * 注册会话文件DAO
 */

public class RegisterConversationFileDao extends SimpleDao<FileInfo> {

    private String conversationId;

    public RegisterConversationFileDao(String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Same path as GetFileListDao, e.g. base + "/conv/c1/files" for conversation "c1"; here
        // only the FileInfo result type sets the two classes apart.
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files", conversationId);
    }

}
