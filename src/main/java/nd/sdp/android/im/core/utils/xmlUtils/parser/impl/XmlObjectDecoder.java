/*
 * Fills one XmlObject field from the direct children of an element whose tag equals the
 * annotation's parent. Each matching child node is written back to XML with outerHtml and handed
 * to XmlParser.decode, so the nested class needs its own XmlSerializable root found within that
 * child. A plain class-typed field gets the first matching child; a field declared as List or
 * ArrayList with one type argument gets a new list of every matching child, in document order.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

@SuppressWarnings("unchecked")
public class XmlObjectDecoder implements IXmlDecoder<XmlObject> {

    public XmlObjectDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The field is never marked consumed here, so it is decoded again at every element whose tag
     * equals parent, each time replacing the earlier value.
     */
    @Override
    public void decode(Element element, Object obj, XmlField field) throws IllegalAccessException {

        if (element == null
                || obj == null
                || field == null
                || field.getField() == null
                ||  field.getAnnotation() == null) {
            return;
        }

        Field nodeField = field.getField();
        XmlObject info = (XmlObject) field.getAnnotation();
        String tag = info.tag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        String parentTag = info.parent();
        if (TextUtils.isEmpty(parentTag) || !parentTag.equals(element.tagName())) {
            return;
        }

        // childNodes also holds text nodes; their node name is "#text", so the tag comparison
        // below filters them out.
        List<Node> childNodes = element.childNodes();
        if (childNodes.isEmpty()) {
            return;
        }

        Type genericType = nodeField.getGenericType();
        // A non-generic field is decoded from the first child named tag, case ignored; if
        // XmlParser.decode fails, null is assigned.
        if (genericType instanceof Class) {
            for (Node childNode : childNodes) {
                if (!childNode.nodeName().equalsIgnoreCase(info.tag())) {
                    continue;
                }

                String nodeStr = childNode.outerHtml();
                Object child = XmlParser.decode(nodeField.getType(), nodeStr);
                nodeField.setAccessible(true);
                nodeField.set(obj, child);
                return;
            }
        } else if (genericType instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) genericType).getRawType();
            Type[] types = ((ParameterizedType) genericType).getActualTypeArguments();
            // Only a single type argument on a class raw type is handled; types[0] is cast to
            // Class below.
            if (types.length > 1 || !(rawType instanceof Class)) {
                return;
            }

            if (((Class) rawType).getSimpleName().equalsIgnoreCase("list")
                    || ((Class) rawType).getSimpleName().equalsIgnoreCase("arraylist")) {
                // A fresh list replaces any existing value, even when no child matches; children
                // that fail to decode add null entries.
                ArrayList<Object> list = new ArrayList<Object>();
                for (Node childNode : childNodes) {
                    if (childNode.nodeName().equalsIgnoreCase(info.tag())) {
                        String nodeStr = childNode.outerHtml();
                        list.add(XmlParser.decode((Class<? extends Object>) types[0], nodeStr));
                    }
                }
                nodeField.setAccessible(true);
                nodeField.set(obj, list);
            }
        }
    }
}
