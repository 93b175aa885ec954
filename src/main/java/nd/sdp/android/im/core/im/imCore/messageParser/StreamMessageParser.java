/*
 * Decodes stream messages, keeping only those that report a sender-side close. The content is
 * stored as the raw message, and parseStreamInfo then reads the stream's session and action, the
 * close_reason value, and the name and md5 of a file or folder element. Any message that fails
 * these checks decodes to null. Encoding returns the stored raw text.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;

public class StreamMessageParser implements IMessageParser<StreamMessageImpl> {
    public StreamMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StreamMessageImpl decodeMessage(String content) {
        // Empty or null content gives null without creating a message.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        
        StreamMessageImpl streamMessage = new StreamMessageImpl();
        streamMessage.setRawMessage(content);
        StreamMessageImpl impl = parseStreamInfo(streamMessage);
        return impl;
    }

    @Override
    public String encodeMessage(StreamMessageImpl streamMessageImpl) {
        if(streamMessageImpl == null) {
            return "";
        }
        return streamMessageImpl.getRawMessage();
    }


    /**
     * Returns the same object once it is filled in, or null when the stream attributes are missing
     * or the message is not a sender close.
     */
    private StreamMessageImpl parseStreamInfo(StreamMessageImpl streamMessage) {
        String content = streamMessage.getRawMessage();
        String[] streamKeys = {"session", "action"};
        String[] streamInfos = ChatXmlUtils.getAttributeValueByTag(content, "stream", streamKeys);

        // Both the session and action attributes must be present; a missing one means the content
        // is rejected.
        if (streamInfos == null || streamKeys.length != streamInfos.length || streamInfos[0] == null || streamInfos[1] == null) {
            //解析失败
            return null;

        } else {
            String session = streamInfos[0];
            String closeReason = ChatXmlUtils.getValueByTag(content, "close_reason");
            /*
             * 只有session发送端关闭的消息才是我们想要的消息
            */
            if ("1".equals(closeReason) && "sender_close".equalsIgnoreCase(streamInfos[1])) {

                String[] paramsFile = {"name", "md5"};
                String fileName = "";
                String md5 = "";
                // Type 0 is kept for a file element, or when neither element is found, in which
                // case the name and md5 stay empty strings.
                int type = 0;
                String[] fileOrFolderInfo = ChatXmlUtils.getAttributeValueByTag(content, "file", paramsFile);

                if (fileOrFolderInfo != null && fileOrFolderInfo.length > 0) {
                    fileName = fileOrFolderInfo[0];
                    md5 = fileOrFolderInfo[1];

                } else {
                    // A "folder" element is checked only when no "file" element yields values, and
                    // a match there sets type 1.
                    fileOrFolderInfo = ChatXmlUtils.getAttributeValueByTag(content, "folder", paramsFile);

                    if (fileOrFolderInfo != null && fileOrFolderInfo.length > 0) {
                        fileName = fileOrFolderInfo[0];
                        md5 = fileOrFolderInfo[1];
                        type = 1;
                    }
                }

                streamMessage.setType(type);
                streamMessage.setMd5(md5);
                streamMessage.setFileName(fileName);
                streamMessage.setSession(session);
            } else {
                streamMessage = null;
            }

        }

        return streamMessage;
    }
}
