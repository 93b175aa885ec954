/*
 * Handles plain file messages as a single file element. For decoding, decodeFileMessage pulls five
 * attributes and passes them to initData, and throws on any shortfall so the base class returns
 * null. Encoding writes the message's file back out as a file element through MessageParseHelper.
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

public class FileMessageParser extends AbstractFileMessageParser {

    public FileMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void decodeFileMessage(FileMessageImpl fileMessage) throws Exception {

        String rawMessage = fileMessage.getRawMessage();
        // Positions must match initData's parameter order: src is the url, then name, mime, md5,
        // and size as a string.
        String[] tags = new String[] { "src", "name", "mime", "md5", "size" };
        String[] values = ChatXmlUtils.getAttributeValueByTag(rawMessage, "file", tags);
        // Throwing lets AbstractFileMessageParser log the raw text and discard the message.
        if (values == null || values.length != tags.length) {
            throw new IMException(0, "parse File Message Faild " + rawMessage);
        }
        initData(values[0], values[1], values[2], values[3], values[4], fileMessage);
    }


    @Override
    public String encodeMessage(FileMessageImpl sdpFileMessage) {
        // A null message, or one with no file, encodes to an empty string.
        if (sdpFileMessage == null) {
            return "";
        }
        ISDPFile file = sdpFileMessage.getFile();
        if (file == null) {
            return "";
        }
        String url = file.getUrl();
        String md5 = file.getMd5();
        String name = file.getName();
        long fileSize = file.getFilesize();
        String mime = file.getMimeType();

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument("UTF-8", null);
            // The compressed attribute is written with an empty value, and decodeFileMessage does
            // not read it back. Tags and values pair by index.
            String[] tags = new String[] { "src", "name", "size", "compressed", "md5", "mime" };
            String[] values = new String[] { url, name, String.valueOf(fileSize), "", md5, mime };
            MessageParseHelper.injectAttributes(xmlSerializer, "file", tags, values);
            xmlSerializer.endTag("", "file");
            xmlSerializer.endDocument();
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // This line is also reached after serializer failures, since those are only printed; the
        // result then reflects whatever the writer received.
        return MessageParseHelper.getString(stringWriter);
    }
}
