/*
 * Handles folder messages, which reuse FileMessageImpl marked as a folder. Decoding reads a folder
 * element's attributes and stores its encoding in the file's mime type through initData. Encoding
 * reverses this: it writes the mime type back as encoding and strips a matching extension from the
 * name.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.ISDPFile;

import org.xmlpull.v1.XmlSerializer;

/**
 * 文件夹消息解析器
 */
public class FolderMessageParser extends AbstractFileMessageParser {

    public FolderMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void decodeFileMessage(FileMessageImpl fileMessage) throws Exception {
        // The message is marked as a folder before parsing; if parsing then throws, the base class
        // discards the message anyway.
        fileMessage.setFolder();
        String rawMessage = fileMessage.getRawMessage();

        // encoding fills initData's mimeType parameter, so an empty encoding is replaced by the
        // name's extension.
        String[] tags = new String[] { "src", "name", "encoding", "md5", "size"};
        String[] values = ChatXmlUtils.getAttributeValueByTag(rawMessage, "folder", tags);
        if (values == null || values.length != tags.length) {
            throw new IMException(0, "parse folder Message Faild " + rawMessage);
        }
        initData(values[0], values[1], values[2], values[3], values[4], fileMessage);
    }

    @Override
    public String encodeMessage(FileMessageImpl fileMessage) {
        if(fileMessage ==  null){
            return "";
        }
        ISDPFile file = fileMessage.getFile();
        if(file == null){
            return "";
        }
        String url = file.getUrl();
        String md5 = file.getMd5();
        String name = file.getName();
        long fileSize = file.getFilesize();
        // This holds the folder's encoding, since decoding stored it as the mime type.
        String encording = file.getMimeType();

        // Removes the last ".encoding" occurrence and everything after it. For example, name
        // "photos.zip" with encoding "zip" gives index 6 and the name "photos". A name of ".zip"
        // gives index 0 and stays whole.
        if(name != null){
            int index = name.lastIndexOf("."+encording);
            if(index > 0){
                name = name.substring(0,index);
            }
        }

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {

            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument("UTF-8", null);
            // Unlike decoding, no mime attribute is written. Attribute values pair with tags by
            // index.
            String[] tags = new String[] { "src", "name", "size", "encoding", "md5" };
            String[] values = new String[] { url, name, String.valueOf(fileSize), encording, md5 };
            MessageParseHelper.injectAttributes(xmlSerializer, "folder", tags, values);
            xmlSerializer.endTag("", "folder");
            xmlSerializer.endDocument();
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return MessageParseHelper.getString(stringWriter);

    }
}
