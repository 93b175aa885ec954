/*
 * Fills one XmlAttribute field from the XML tree during XmlParser's walk. It acts only at an
 * element whose tag equals the annotation's parent, searches that element and its descendants for
 * elements named tag, and takes the value from the first one that yields it: either a matching
 * attribute or, for an attribute-less element, its sole text child. The string is optionally
 * URL-decoded, converted through ValueCasterFactory, assigned by reflection, and the field is
 * marked consumed so no later element in the walk overwrites it.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.ValueCasterFactory;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class XmlAttributeDecoder implements IXmlDecoder<XmlAttribute> {

    public XmlAttributeDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing element, object, field or annotation, or an empty tag or parent, leaves the field
     * untouched and unconsumed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void decode(Element element, Object obj, XmlField field)
                                    throws IllegalAccessException, UnsupportedEncodingException {

        if (element != null && obj != null && field != null && field.getField() != null
                                            && field.getAnnotation() != null) {
            Field nodeField = field.getField();
            XmlAttribute info = (XmlAttribute) field.getAnnotation();

            String tag = info.tag();
            if (!TextUtils.isEmpty(tag)) {
                String parentTag = info.parent();
                // Parent matching is case-sensitive here, while the encoder compares ignoring
                // case.
                if (!TextUtils.isEmpty(parentTag) && parentTag.equals(element.tagName())) {
                    // jsoup includes the element itself when its own tag matches, so tag may equal
                    // parent.
                    Elements elements = element.getElementsByTag(tag);
                    for (Element curETag : elements) {
                        Attributes attributes = curETag.attributes();
                        // An element without attributes is read as text only when its single child
                        // node is text: <c>content</c> gives "content", while <c/> or <c>a<b/></c>
                        // is skipped.
                        if (attributes == null || attributes.size() == 0) {
                            //check if attribute with child text node
                            //[<c>content]->c=content
                            List<Node> childNodes = curETag.childNodes();
                            if (childNodes.size() == 1) {
                                Node textNode = childNodes.get(0);
                                if (textNode instanceof TextNode) {
                                    nodeField.setAccessible(true);
                                    String nodeValue = ((TextNode) textNode).getWholeText();
                                    if(info.isUrlEncode()){  //URLDecode
                                        try {
                                            // Malformed percent escapes make URLDecoder throw
                                            // IllegalArgumentException; the field is then left
                                            // unset and unconsumed, and no further tag elements
                                            // are tried.
                                            nodeValue = URLDecoder.decode(nodeValue, "UTF-8");
                                        } catch (IllegalArgumentException e) {
                                            return;
                                        }
                                    }
                                    // ValueCasterFactory receives the field's simple type name
                                    // with the raw string and returns the object assigned to the
                                    // field.
                                    Object value = ValueCasterFactory.INSTANCE.castValue(nodeField.getType().getSimpleName(), nodeValue);
                                    nodeField.set(obj, value);
                                    field.setIsConsumed(true);
                                    return;
                                }
                            }
                            // An attribute-less element without a single text child is passed over
                            // for the next tag element.
                            continue;
                        }
                        for (Attribute attr : curETag.attributes()) {
                            // Attribute keys match name ignoring case and the first match wins; an
                            // element whose attributes lack name falls through to the next tag
                            // element.
                            if (attr.getKey().equalsIgnoreCase(info.name())) {
                                nodeField.setAccessible(true);
                                String nodeValue = attr.getValue();
                                if(info.isUrlEncode()){  //URLDecode
                                    try {
                                        nodeValue = URLDecoder.decode(nodeValue, "UTF-8");
                                    } catch (IllegalArgumentException e) {
                                        return;
                                    }
                                }
                                Object value = ValueCasterFactory.INSTANCE.castValue(nodeField.getType().getSimpleName(), nodeValue);
                                nodeField.set(obj, value);
                                field.setIsConsumed(true);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
