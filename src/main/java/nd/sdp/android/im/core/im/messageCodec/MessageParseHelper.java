package nd.sdp.android.im.core.im.messageCodec;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

/**
 * Pieces of the XML bodies of file, picture, video, link... messages, written with an
 * XmlSerializer; null values leave their attribute out.
 */
public final class MessageParseHelper {
    private MessageParseHelper() {
    }

    /** Opens tag and writes the attributes; the caller writes the content and the end tag. */
    public static void injectAttributes(XmlSerializer serializer, String tag, String[] names, String[] values)
            throws IOException {
        // The start tag is written even when names or values are null, so the caller always ends
        // the tag.
        serializer.startTag("", tag);
        if (names == null || values == null) {
            return;
        }
        // Names and values pair by index. Anything beyond the shorter array is ignored.
        for (int i = 0; i < names.length && i < values.length; i++) {
            // A null value leaves its attribute out instead of writing an empty one.
            if (values[i] != null) {
                serializer.attribute("", names[i], values[i]);
            }
        }
    }

    /** Writes &lt;tag&gt;text&lt;/tag&gt;. */
    public static void injectText(XmlSerializer serializer, String tag, String text) throws IOException {
        serializer.startTag("", tag);
        // Null text gives an element with no content.
        if (text != null) {
            serializer.text(text);
        }
        serializer.endTag("", tag);
    }

    /** Writes the picture as an img tag (src, mime, width, height, size, alt, md5). */
    public static void injectPicture(XmlSerializer serializer, IPictureFile picture) throws IOException {
        if (picture == null) {
            return;
        }
        // Width, height and size always appear, because String.valueOf never returns null; a width
        // of 0 is written as "0". Url, mime, name and md5 are left out when null.
        injectAttributes(serializer, "img",
                new String[]{"src", "mime", "width", "height", "size", "alt", "md5"},
                new String[]{picture.getUrl(), picture.getMimeType(), String.valueOf(picture.getWidth()),
                        String.valueOf(picture.getHeight()), String.valueOf(picture.getFilesize()),
                        picture.getName(), picture.getMd5()});
        serializer.endTag("", "img");
    }

    /** Writes the video as a video tag (src, mime, dura, size, encoding, width, height, md5, name). */
    public static void injectVideo(XmlSerializer serializer, IVideoFile video) throws IOException {
        if (video == null) {
            return;
        }
        // Duration, size, width and height always appear. Url, mime, encoding, md5 and name are
        // left out when null.
        injectAttributes(serializer, "video",
                new String[]{"src", "mime", "dura", "size", "encoding", "width", "height", "md5", "name"},
                new String[]{video.getUrl(), video.getMimeType(), String.valueOf(video.getDuration()),
                        String.valueOf(video.getFilesize()), video.getEncoding(), String.valueOf(video.getWidth()),
                        String.valueOf(video.getHeight()), video.getMd5(), video.getName()});
        serializer.endTag("", "video");
    }

    /** The written XML without its XML declaration. */
    public static String getString(StringWriter writer) {
        if (writer == null) {
            return "";
        }
        String xml = writer.toString().trim();
        // Removes the declaration startDocument writes. For example, "<?xml version='1.0'
        // encoding='UTF-8' ?><img src=\"a\" />" becomes "<img src=\"a\" />".
        if (xml.startsWith("<?xml")) {
            int end = xml.indexOf("?>");
            if (end >= 0) {
                xml = xml.substring(end + 2).trim();
            }
        }
        return xml;
    }
}
