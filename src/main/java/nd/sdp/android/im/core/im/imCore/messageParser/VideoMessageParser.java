/*
 * Decodes and encodes video chat messages held as small XML documents: a div whose type attribute
 * names the video type, with a video element for the file and an image or img element for its
 * thumbnail. decodeMessage wraps the raw text in a VideoMessageImpl and hands it to
 * parseVideoMessage, which walks the top level and passes each div to parseDivContent to fill the
 * file and thumbnail. Only after a div's children are read does it set the video type on the file.
 * encodeMessage writes the same shape back out through MessageParseHelper.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoThumb;
import nd.sdp.android.im.core.im.messageCodec.MessageParseHelper;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.VideoType;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class VideoMessageParser implements IMessageParser<VideoMessageImpl> {

    public VideoMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An empty or null string gives null, and so does an IMException from the event-count guard.
     * XML or IO errors are caught inside parseVideoMessage, so they still return a message,
     * possibly with no file or thumbnail set.
     */
    @Override
    public VideoMessageImpl decodeMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            VideoMessageImpl videoMessage = new VideoMessageImpl();
            videoMessage.setRawMessage(message);

            try {
                parseVideoMessage(message, videoMessage);
            } catch (IMException e) {
                e.printStackTrace();
                return null;
            }

            return videoMessage;
        }

        return null;
    }

    /**
     * A null message gives an empty string. The type attribute and video element are written only
     * when the message has a file, and the picture element only when it has a thumb. If
     * serialization throws, the error is printed and whatever the writer holds so far is still
     * returned.
     */
    @Override
    public String encodeMessage(VideoMessageImpl message) {
        String res = "";

        if (message != null) {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();

            try {
                serializer.setOutput(writer);
                serializer.startDocument("UTF-8", null);
                serializer.startTag("", "div");

                IVideoFile file = message.getVideoFile();

                if (file != null) {
                    serializer.attribute("", "type", file.getVideoType().getValue());
                    MessageParseHelper.injectVideo(serializer, file);
                }

                if (message.getThumb() != null) {
                    MessageParseHelper.injectPicture(serializer, message.getThumb());
                }

                serializer.endTag("", "div");
                serializer.endDocument();
            } catch (IllegalArgumentException | IllegalStateException
                    | IOException e) {
                e.printStackTrace();
            }

            res = MessageParseHelper.getString(writer);
        }

        return res;
    }

    /**
     * Called with the parser positioned on a div start tag. It reads events up to the matching div
     * end tag. The end-tag check is case-sensitive, while the caller matches the start tag without
     * regard to case. A later video or image element replaces one read earlier, and each created
     * object is linked back to the message.
     */
    private static void parseDivContent(XmlPullParser parser, VideoMessageImpl message)
            throws XmlPullParserException, IOException, IMException {
        int event = parser.next();
        String eventName = parser.getName();

        int count = 0;

        while (true) {
            // seek to </div>
            if (event == XmlPullParser.END_TAG && eventName.equals("div")) {
                break;
            }

            count++;

            // The guard counts every event inside the div, including text and other end tags. The
            // 101st event throws, which decodeMessage turns into a null result.
            if (count > 100) {
                throw new IMException(0, "dead loop:" + message.getRawMessage());
            }

            // Text and other nameless events have a null name and are skipped here, before any
            // equals call on the name.
            if (eventName == null) {
                event = parser.next();
                eventName = parser.getName();
                continue;
            }

            // start tag
            if (event != XmlPullParser.END_TAG) {
                if (eventName.equals("image") || eventName.equals("img")) {
                    VideoThumb thumb = new VideoThumb();

                    thumb.setUrl(parser.getAttributeValue("", "src"));
                    thumb.setMimeType(parser.getAttributeValue("", "mime"));
                    // Numeric attributes go through StringUtils.getInt. String attributes are
                    // stored as read, so an absent attribute leaves that field null.
                    thumb.setWidth(StringUtils.getInt(parser.getAttributeValue("", "width")));
                    thumb.setHeight(StringUtils.getInt(parser.getAttributeValue("", "height")));
                    thumb.setFilesize(StringUtils.getInt(parser.getAttributeValue("", "size")));
                    thumb.setName(parser.getAttributeValue("", "alt"));
                    thumb.setMd5(parser.getAttributeValue("", "md5"));

                    message.setThumb(thumb);
                    thumb.setMessage(message);
                } else if (eventName.equals("video")) {
                    VideoFileImpl videoFile = new VideoFileImpl();

                    videoFile.setUrl(parser.getAttributeValue("", "src"));
                    videoFile.setMimeType(parser.getAttributeValue("", "mime"));
                    videoFile.setDuration(StringUtils.getInt(parser.getAttributeValue("", "dura")));
                    videoFile.setFilesize(StringUtils.getInt(parser.getAttributeValue("", "size")));
                    videoFile.setEncoding(parser.getAttributeValue("", "encoding"));
                    videoFile.setWidth(StringUtils.getInt(parser.getAttributeValue("", "width")));
                    videoFile.setHeight(StringUtils.getInt(parser.getAttributeValue("", "height")));
                    videoFile.setMd5(parser.getAttributeValue("", "md5"));
                    videoFile.setName(parser.getAttributeValue("", "name"));

                    message.setFile(videoFile);

                    videoFile.setMessage(message);
                }
            }

            event = parser.next();
            eventName = parser.getName();
        }
    }

    /**
     * 解析视频消息内容
     *
     * @param message      消息内容
     * @param videoMessage 解析结果写入的视频消息
     */
    public void parseVideoMessage(String message, VideoMessageImpl videoMessage) throws IMException {
        if (!TextUtils.isEmpty(message) && videoMessage != null) {


            // This counter covers only events outside a div, because parseDivContent consumes the
            // events inside one. More than 100 such events throws.
            int count = 0;

            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

                // Relaxed mode lets the parser accept loosely formed markup instead of failing on
                // it.
                parser.setFeature(Xml.FEATURE_RELAXED, true);
                InputStream stream = new ByteArrayInputStream(message.getBytes("UTF-8"));
                parser.setInput(stream, "UTF-8");

                int eventType;
                String tagName;
                eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    count++;

                    if (count > 100) {
                        throw new IMException(0, "dead loop:" + videoMessage.getRawMessage());
                    }

                    switch (eventType) {

                        case XmlPullParser.START_TAG:

                            tagName = parser.getName();

                            if (tagName != null && tagName.equalsIgnoreCase("div")) {
                                // The type must be read now, while the parser still sits on the
                                // div start tag. parseDivContent moves it on to the end tag.
                                String type = parser.getAttributeValue("", "type");
                                parseDivContent(parser, videoMessage);
                                // The type is applied only if the div contained a video element.
                                // Otherwise it is dropped.
                                VideoFileImpl file = (VideoFileImpl) videoMessage.getVideoFile();

                                if (file != null) {
                                    file.setVideoType(VideoType.getType(type));
                                }
                            }

                            break;
                    }

                    eventType = parser.next();
                }

            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
        }

    }

}
