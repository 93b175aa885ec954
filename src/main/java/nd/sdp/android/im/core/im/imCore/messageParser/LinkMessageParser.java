/*
 * Converts link messages between XML and LinkMessageImpl. Encoding builds a link element with href
 * attributes plus title, summary, from and picture children, and retries with CustomXmlSerializer
 * if the platform serializer fails. Decoding runs a relaxed pull parser: parseLinkMessage finds
 * link start tags, reads their href attributes, then passes the same parser to parseLinkElement,
 * which consumes the children up to the closing link tag. Both loops throw after 100 iterations.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageCodec.CustomXmlSerializer;
import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 链接消息解析器
 */
public class LinkMessageParser implements IMessageParser<LinkMessageImpl> {

    /**
     * These tag and attribute names are shared by writing and reading. parseLinkElement compares
     * the closing tag with the literal "link", not LINK, so renaming LINK alone breaks decoding.
     */
    public static final String LINK = "link";
    public static final String IMG = "img";
    public static final String TITLE = "title";
    public static final String SUMMARY = "summary";
    public static final String FROM = "from";
    public static final String HREF = "data-href";
    public static final String PC_HREF = "pc-href";

    public LinkMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LinkMessageImpl decodeMessage(String rawMessage) {
        if(!TextUtils.isEmpty(rawMessage)){
            LinkMessageImpl linkMessage = new LinkMessageImpl();
            linkMessage.setRawMessage(rawMessage);
            try {

                // Any exception, including the 100-event guard, returns null. Input with no link
                // element still returns a message that holds only its raw text.
                parseLinkMessage(rawMessage, linkMessage);
                return linkMessage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String buildLinkXml(XmlSerializer serializer,LinkMessageImpl sdpLinkMessage) throws IOException {
        // A fresh writer for each call keeps output from a failed first attempt out of the retry.
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        serializer.startDocument("UTF-8", null);
        serializer.startTag("", LINK);
        //网页路径
        String url = sdpLinkMessage.getUrl();
        // Attributes must be written before any child element or text, because XmlSerializer
        // rejects attributes after content. Empty values are left out entirely.
        if (!TextUtils.isEmpty(url)) {
            serializer.attribute("", HREF, url);
        }
        //PC端浏览的路径
        String pcUrl = sdpLinkMessage.getPcUrl();
        if(!TextUtils.isEmpty(pcUrl)){
            serializer.attribute("",PC_HREF, pcUrl);
        }

        //消息标题
        String title = sdpLinkMessage.getTitle();
        // Children follow a fixed order: title, summary, from, then picture. Each one is skipped
        // when empty.
        if (!TextUtils.isEmpty(title)) {
            MessageParseHelper.injectText(serializer, TITLE, title);
        }
        //消息摘要
        String summary = sdpLinkMessage.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            MessageParseHelper.injectText(serializer, SUMMARY, summary);
        }

        //消息来源
        String from = sdpLinkMessage.getFrom();
        if (!TextUtils.isEmpty(from)) {
            MessageParseHelper.injectText(serializer, FROM, from);
        }

        //链接消息的图片
        if (sdpLinkMessage.getPictureFile() != null) {
            MessageParseHelper.injectPicture(serializer, sdpLinkMessage.getPictureFile());
        }

        serializer.endTag("", LINK);
        serializer.endDocument();

        String msg = MessageParseHelper.getString(stringWriter);
        return msg;
    }

    @Override
    public String encodeMessage(LinkMessageImpl sdpLinkMessage) {
        if(sdpLinkMessage == null){
            return "";
        }
        // The platform serializer is tried first. If it throws, the whole document is rebuilt with
        // CustomXmlSerializer, and an empty string is returned only when both fail.
        XmlSerializer xmlSerializer = Xml.newSerializer();
        try {
            return buildLinkXml(xmlSerializer, sdpLinkMessage);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            try {
                return buildLinkXml(new CustomXmlSerializer(), sdpLinkMessage);
            } catch (IllegalArgumentException | IllegalStateException | IOException e1) {
                e1.printStackTrace();
            }
        }

        return "";
    }

    /**
     * 解析出Link标签下的内容
     */
    private void parseLinkElement(XmlPullParser parser, LinkMessageImpl linkMessage) throws Exception {
        // The parser arrives here on the link start tag, so the first next() moves to its first
        // child or text.
        int eventType = parser.next();
        int count = 0;
        String name = parser.getName();
        while (!(eventType == XmlPullParser.END_TAG && name.equals("link"))) {
            count++;
            // Every event counts, including whitespace text and end tags, so a link body of more
            // than 100 events is rejected.
            if (count > 100) {
                throw new IMException(0, "dead loop:" + linkMessage.getRawMessage());
            }
            // Text events have no name, and end tags carry no data, so both are stepped over.
            if (name == null || eventType == XmlPullParser.END_TAG) {
                eventType = parser.next();
                name = parser.getName();
                continue;
            }
            // The event right after the title start tag is taken as the title text. Its end tag is
            // then skipped by the branch above.
            if (name.equals(TITLE)) {
                parser.next();
                linkMessage.setTitle(parser.getText());
            } else if (name.equals("image") || name.equals(IMG)) {
                PictureFileImpl picture= new PictureFileImpl();
                picture.setWidth(StringUtils.getInt(parser.getAttributeValue("", "width")));
                picture.setUrl(parser.getAttributeValue("", "src"));
                picture.setMd5(parser.getAttributeValue("", "md5"));
                picture.setName(parser.getAttributeValue("", "alt"));
                picture.setHeight(StringUtils.getInt(parser.getAttributeValue("", "height")));
                picture.setFilesize(StringUtils.getInt((parser.getAttributeValue("", "size"))));
                picture.setMimeType(parser.getAttributeValue("", "mime"));
                linkMessage.setPictureFile(picture);
            } else if (name.equals(SUMMARY)) {
                parser.next();
                linkMessage.setSummary(parser.getText());
            } else if (name.equals(FROM)) {
                parser.next();
                linkMessage.setFrom(parser.getText());
            }
            eventType = parser.next();
            name = parser.getName();
        }
    }

    /**
     * 解析链接消息
     */
    private void parseLinkMessage(String rawMessage, LinkMessageImpl linkMessage) throws Exception {
        if(TextUtils.isEmpty(rawMessage) || linkMessage == null){
            return;
        }
        XmlPullParserFactory factory;
        XmlPullParser parser;
        int eventType;
        factory = XmlPullParserFactory.newInstance();
        parser = factory.newPullParser();
        // Relaxed mode lets the Android pull parser accept loosely formed markup. If the feature
        // were unsupported, setFeature would throw and decoding would return null.
        parser.setFeature(Xml.FEATURE_RELAXED,true);

        //以 UTF-8 字节流作为解析输入
        parser.setInput(new ByteArrayInputStream(rawMessage.getBytes("UTF-8")), "UTF-8");
        eventType = parser.getEventType();
        int count = 0;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            count++;
            // This counts only events outside link elements, because parseLinkElement consumes
            // everything up to each closing link tag.
            if (count > 100) {
                throw new IMException(0, "dead loop:" + linkMessage.getRawMessage());

            }
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name != null) {
                        // Start-tag matching ignores case. A second link element overwrites the
                        // url and pc url from the first.
                        if (name.equalsIgnoreCase(LINK)) {
                            //解析URL
                            linkMessage.setUrl(parser.getAttributeValue("", HREF));

                            linkMessage.setPcUrl(parser.getAttributeValue("", PC_HREF));
                            //解析Link
                            parseLinkElement(parser, linkMessage);
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

}
