/*
 * Encodes PSP event messages as a small XML document: an "event" element containing the event's
 * name and event key, each written through MessageParseHelper.injectText. Decoding is not
 * implemented and always returns null. A null message encodes to an empty string.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.PspEventMessageImpl;

import org.xmlpull.v1.XmlSerializer;

public class PspEventMessageParser implements IMessageParser<PspEventMessageImpl> {
    /**
     * Element names shared by the encoder: EVENT wraps the document, and NAME and EVENT_KEY are
     * the child values.
     */
    public static final String EVENT = "event";
    public static final String NAME = "name";
    public static final String EVENT_KEY = "eventkey";

    public PspEventMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PspEventMessageImpl decodeMessage(String content) {
        // Always null, whatever the content.
        return null;
    }

    @Override
    public String encodeMessage(PspEventMessageImpl pspEventMessageImpl) {
        if(pspEventMessageImpl == null) {
            return "";
        }

        String eventName = pspEventMessageImpl.getName();
        String eventKey = pspEventMessageImpl.getEventKey();

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);

            // The name and key are written between the opening and closing EVENT tags, so both
            // become children of a single event element.
            serializer.startTag("", EVENT);
            MessageParseHelper.injectText(serializer,NAME, eventName);
            MessageParseHelper.injectText(serializer,EVENT_KEY, eventKey);
            serializer.endTag("", EVENT);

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
}
