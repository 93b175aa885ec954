/*
 * Points the SimpleDao base at the file collection of one conversation, typed so the result is a
 * FileList.
 */
package nd.sdp.android.im.common.transmit.request.normal.dao;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.sdk.fileTransmit.FileList;

/**
 * 获取会话文件列表DAO
 */

public class GetFileListDao extends SimpleDao<FileList> {

    private String conversationId;

    public GetFileListDao(String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // With conversationId "c1" the path is base + "/conv/c1/files", the same path
        // RegisterConversationFileDao builds; a null id is written as "null".
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files", conversationId);
    }

}
