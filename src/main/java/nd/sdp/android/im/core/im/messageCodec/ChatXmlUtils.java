/*
 * Pull-parser helpers that scan an XML string for the first start tag whose name matches, ignoring
 * case. They read either the given attributes or the text event that follows the tag. Both return
 * null on blank input, on parse or read errors, when no tag matches, or when no match turns up
 * within the first 100 parser events.
 */
package nd.sdp.android.im.core.im.messageCodec;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析XML树的工具类
 */
public final class ChatXmlUtils {

    private ChatXmlUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取指定标签的所有的指定属性值
     * @param xml xml
     * @param tagName 标签名称
     * @param attributeName 标签属性名称
     * @return Result
     */
    public static String[] getAttributeValueByTag(String xml, String tagName, String[] attributeName) {
        // Null or empty arguments return null before any parser is created.
        if ((TextUtils.isEmpty(xml)) || (TextUtils.isEmpty(tagName)) || (attributeName == null) || (attributeName.length == 0)) {
            return null;
        }

        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            int count = 0;
            // The counter caps the scan at 100 events, so a matching tag that appears later in a
            // long document is treated as not found.
            while (event != XmlPullParser.END_DOCUMENT && ++count <= 100) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase(tagName)) {
                            String[] temp = new String[attributeName.length];
                            for(int i = 0, length = attributeName.length; i < length; i++) {
                                // Attributes the tag lacks leave null in their slot, so the array
                                // length always equals attributeName's.
                                temp[i] = parser.getAttributeValue("", attributeName[i]);
                            }
                            // 找到了属性
                            return temp;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when events run out, when the 100-event cap is hit, or after a parse or read
        // error has been printed.
        return null;
    }

    /**
     * 获取指定标签的所有内容
     * @param xml xml
     * @param tagName 标签名
     * @return Result
     */
    public static String getValueByTag(String xml, String tagName) {
        if ((TextUtils.isEmpty(xml)) || (TextUtils.isEmpty(tagName))) {
            return null;
        }

        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            int count = 0;
            while (event != XmlPullParser.END_DOCUMENT && ++count <= 100) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase(tagName)) {
                            // 属于START_TAG，字符型信息应该根据下一个事件（TEXT）来读取
                            event = parser.next();
                            // Returns the text of the event right after the tag: for <b>hi</b>
                            // that is "hi", but for <b/> or <b><c/></b> the next event is a tag,
                            // so getText gives null.
                            return parser.getText();
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
