/*
 * Converts picture messages between XML and PictureMessageImpl objects. Decoding stores the raw
 * text, then reads a fixed set of attributes from an "img" element, or from an "image" element if
 * that fails, and attaches a PictureFileImpl built from them to the message. Encoding reads the
 * message's original picture and writes its fields as attributes of a single "img" element. Parse
 * failures produce null on decode, and a missing picture produces an empty string on encode.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

import org.xmlpull.v1.XmlSerializer;

/**
 * 图片消息解析器
 *
 */
public class PictureMessageParser implements IMessageParser<PictureMessageImpl> {
    /**
     * Attribute name for the full-image flag, shared by the writer in encodeMessage and the reader
     * in parseAttributes.
     */
    public static final String FULL_IMAGE = "fullimage";

    public PictureMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PictureMessageImpl decodeMessage(String content) {
        // Empty or null content gives null before any parsing is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        PictureMessageImpl pictureMessage = new PictureMessageImpl();
        pictureMessage.setRawMessage(content);
        try {
            parseAttributes(pictureMessage);
            return pictureMessage;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("PictureMessageParser", "picture parser faild content " + content);
            return null;
        }
    }

    @Override
    public String encodeMessage(PictureMessageImpl pictureMessageImpl) {
        if(pictureMessageImpl == null) {
            return "";
        }

        // Only the original picture is encoded; a message without one encodes to an empty string.
        IPictureFile pictureFile = pictureMessageImpl.getOriPicture();
        if(pictureFile == null) {
            return "";
        }
        String url = pictureFile.getUrl();
        String md5 = pictureFile.getMd5();
        String mime = pictureFile.getMimeType();
        int width = pictureFile.getWidth();
        int height = pictureFile.getHeight();
        long size = pictureFile.getFilesize();
        String name = pictureFile.getName();
        // The boolean flag is written as the literal text "true" or "false".
        String isFullImage = "false";
        if(pictureFile.isFullImage()) {
            isFullImage = "true";
        }
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String data = "";
        try {
            data= url;
            // A null URL is written as an empty src attribute instead of being passed on as null.
            if (url == null) {
                data = "";
            }
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);

            // The name and value arrays are parallel, so index i of one names index i of the
            // other; numbers become text by concatenation, for example width 640 becomes "640".
            MessageParseHelper.injectAttributes(serializer,"img",new String[]{"src","mime","width","height","size","name","md5", FULL_IMAGE},
                    new String[]{data, mime, width+"", height+"", size+"", name, md5, isFullImage});
            serializer.endTag("", "img");
            serializer.endDocument();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return MessageParseHelper.getString(writer);
    }

    private void parseAttributes(PictureMessageImpl message) throws Exception {
        String xmlStr = message.getRawMessage();
        // The parsed array must have the same length as this key list, 11 entries, or the tag is
        // treated as unparsed.
        String[] keys = {"src", "type", "width", "height", "size", "thumb", "name", "mime", "md5", "alt", FULL_IMAGE};

        String[] atts = ChatXmlUtils.getAttributeValueByTag(xmlStr, "img", keys);
        // The "img" tag is tried first; "image" is the fallback, and the method throws only when
        // both fail.
        if (atts == null || keys.length != atts.length) {
            atts = ChatXmlUtils.getAttributeValueByTag(xmlStr, "image", keys);
            if (atts != null && keys.length == atts.length) {
            } else {
                throw new IMException(0, "parse picture Message Faild " + xmlStr);
            }
        }

        /*
         * attr[0] ---> src
         * attr[1] ---> type
         * attr[2] ---> width
         * attr[3] ---> height
         * attr[4] ---> size
         * attr[5] ---> thumb
         * attr[6] ---> name
		 * attr[7] ---> mime
		 * attr[8] ---> md5
         */
        PictureFileImpl picture = new PictureFileImpl();

        int width = StringUtils.getInt(atts[2]);
        int height = StringUtils.getInt(atts[3]);

        String srcStr = atts[0];
        if (!TextUtils.isEmpty(srcStr)) {
            picture.setUrl(srcStr);
        }

        // An empty type attribute (index 1) falls back to the mime attribute (index 7).
        if(TextUtils.isEmpty(atts[1])){
            picture.setMimeType(atts[7]);
        }
        else{
            picture.setMimeType(atts[1]);
        }
        picture.setWidth(width);
        picture.setHeight(height);
        picture.setFilesize(StringUtils.getLong(atts[4]));
        // An empty name attribute (index 6) falls back to index 9, which holds the "alt"
        // attribute.
        if(TextUtils.isEmpty(atts[6])){
            picture.setName(atts[9]);
        }
        else{
            picture.setName(atts[6]);
        }

        // The full-image flag is set only when the attribute is present and non-empty, so an
        // absent attribute leaves the file's own default.
        if(!TextUtils.isEmpty(atts[10])){
            picture.setIsFullImage(atts[10]);
        }
        picture.setMd5(atts[8]);
        // The file is attached to the message, and then the message is set on the file, so each
        // side refers to the other.
        message.setFile(picture);
        picture.setMessage(message);
    }
}
