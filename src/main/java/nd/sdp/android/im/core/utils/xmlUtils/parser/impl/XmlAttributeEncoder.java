/*
 * Writes one XmlAttribute field into the tree XmlParser is building. At an element whose tag
 * matches the annotation's parent ignoring case, it reads the field, turns it into a string and
 * optionally URL-encodes it as UTF-8. It then sets the value as an attribute on that element when
 * tag equals the element's tag, or otherwise on a child element named tag, reused if present, as
 * an attribute, or as text when name is empty.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.nodes.Element;

public class XmlAttributeEncoder implements IXmlEncoder<XmlAttribute> {

    public XmlAttributeEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void encode(Element element, Object obj, XmlField field)
            throws IllegalAccessException, UnsupportedEncodingException {

        if (element != null && obj != null && field != null && field.getField() != null
                && field.getAnnotation() != null) {
            XmlAttribute info = (XmlAttribute) field.getAnnotation();
            String tag = info.tag();
            String parentTag = info.parent();
            // Both parent and tag must be non-empty; otherwise the field stays unconsumed and is
            // offered again at every element.
            if (!TextUtils.isEmpty(parentTag) && !TextUtils.isEmpty(tag) && parentTag.equalsIgnoreCase(element.tagName())) {
                // A null field value becomes the empty string, so e.g. a null String field still
                // writes name="" on the element.
                String valueStr = getValueFromField(obj, field).toString();
                if(info.isUrlEncode()){  //URLEncode
                    valueStr = URLEncoder.encode(valueStr,"UTF-8");
                }
                // Reached only when tag and parent name the same element, e.g. parent "msg" and
                // tag "msg" put the attribute straight on msg.
                if (info.tag().equals(element.tagName())) {
                    element.attr(info.name(), valueStr);
                    field.setIsConsumed(true);
                } else {
                    Element curElement = getOrCreateCurrentElement(element, info, tag);
                    if (TextUtils.isEmpty(info.name())) {
                        // With an empty name the value is appended as text, so two fields sharing
                        // tag and an empty name concatenate their values in that element.
                        curElement.appendText(valueStr);
                    } else {
                        curElement.attr(info.name(), valueStr);
                    }
                    field.setIsConsumed(true);
                    element.appendChild(curElement);
                }
            }
        }
    }

    /**
     * Reads the field by reflection after lifting access checks, returning "" instead of null so
     * callers can call toString directly.
     */
    @NonNull
    protected Object getValueFromField(Object obj, XmlField field) throws IllegalAccessException {
        Object valueStr = "";

        if (field != null && obj != null) {
            field.getField().setAccessible(true);
            valueStr = field.getField().get(obj);

            if (valueStr == null) {
                valueStr = "";
            }
        }

        return valueStr;
    }

    /**
     * Reuses the first direct child whose tag equals info.tag() ignoring case, so fields sharing a
     * tag write into one element; otherwise appends a new child named tag.
     */
    @NonNull
    protected Element getOrCreateCurrentElement(Element element, XmlAttribute info, String tag) {
        Element curElement = null;

        for (Element child : element.children()) {
            if (child.tagName().equalsIgnoreCase(info.tag())) {
                curElement = child;
                break;
            }
        }

        if (curElement == null) {
            curElement = element.appendElement(tag);
        }

        return curElement;
    }
}
