/*
 * Writes one XmlObject field into the tree XmlParser builds. At an element whose tag matches the
 * annotation's parent ignoring case, it encodes the field's object, or each item of a List field,
 * as a separate serializable document. Each such document's top element is then appended as a
 * child of that element. A null value or an empty list leaves the field unconsumed, so it is
 * offered again at later elements.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class XmlObjectEncoder implements IXmlEncoder<XmlObject> {

    public XmlObjectEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encode(Element element, Object obj, XmlField field)
            throws IllegalAccessException {

        if (element == null
                || obj == null
                || field == null
                || field.getField() == null
                || field.getAnnotation() == null) {
            return;
        }

        XmlObject info = (XmlObject) field.getAnnotation();
        Field nodeField = field.getField();
        nodeField.setAccessible(true);
        // The value is read before the tag checks, so a null field returns early at every element
        // without being consumed.
        Object valueObj = nodeField.get(obj);

        if (valueObj == null) {
            return;
        }

        String tag = info.tag();
        String parentTag = info.parent();

        if (TextUtils.isEmpty(parentTag) || TextUtils.isEmpty(tag) || !parentTag.equalsIgnoreCase(element.tagName())) {
            return;
        }

        Type genericType = field.getField().getGenericType();

        // For a plain class type the value's own XmlSerializable root becomes the child tag; the
        // annotation's tag only has to be non-empty.
        if (genericType instanceof Class) {
            appendObject(element, valueObj);
            field.setIsConsumed(true);
        } else if (genericType instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) genericType).getRawType();
            Type[] actualType = ((ParameterizedType) genericType).getActualTypeArguments();

            if (actualType.length <= 1 && rawType instanceof Class) {
                String typeName = ((Class) rawType).getSimpleName();
                // Only a raw type named List qualifies; unlike the decoder, ArrayList fields are
                // not encoded here.
                if (typeName.equalsIgnoreCase("list")) {
                    List<Object> list = (List<Object>) valueObj;
                    if (list.size() != 0) {
                        // Each item becomes its own child element in list order; items that cannot
                        // be encoded, such as null, are skipped.
                        for (Object subObj : list) {
                            appendObject(element, subObj);
                        }
                        field.setIsConsumed(true);
                    }
                }
            }
        }
    }

    /**
     * Returns true when obj yields no document. The object is encoded a second time and the top
     * element of that second document is moved under element; child(0) is that root element, the
     * only child encodeToDoc appends.
     */
    private static boolean appendObject(Element element, Object obj) {
        boolean error = false;
        Document doc = XmlParser.encodeToDoc(obj);
        if (doc == null || doc.childNodeSize() == 0) {
            error = true;
        } else {
            Document subDoc = XmlParser.encodeToDoc(obj);
            Element firstChild = subDoc.child(0);
            element.appendChild(firstChild);
        }
        return error;
    }
}
