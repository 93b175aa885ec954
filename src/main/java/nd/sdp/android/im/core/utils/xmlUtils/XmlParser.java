/*
 * Turns annotated objects into XML and back by reflection over jsoup documents. decode parses the
 * text in XML mode, finds the first element named by the class's XmlSerializable root, creates an
 * instance, then walks that element and all its descendants depth first. At each element it offers
 * every not-yet-consumed annotated field to the decoder registered for its annotation type.
 * encodeToDoc mirrors this: it builds a document with a root element and walks it the same way, so
 * child elements appended by encoders are visited too. The field list, with its consumed flags, is
 * built fresh for each call and shared by the whole walk.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeEncoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectEncoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * XML解析器
 * 此解析器为自动对象解析
 * 根据添加相应注解，可以完成无人工参与的序列化和反序列化
 * 此解析器依赖Jsoup
 */

public class XmlParser {
    /**
     * Decoders keyed by annotation type; lookups use field.getAnnotation().annotationType(), so
     * only XmlAttribute and XmlObject fields are handled.
     */
    private static HashMap<Class<? extends Annotation>, IXmlDecoder> decoders = new HashMap<Class<? extends Annotation>, IXmlDecoder>();

    static {
        decoders.put(XmlAttribute.class, new XmlAttributeDecoder());
        decoders.put(XmlObject.class, new XmlObjectDecoder());
    }

    /**
     * Encoders keyed the same way as the decoders.
     */
    private static HashMap<Class<? extends Annotation>, IXmlEncoder> encoders = new HashMap<Class<? extends Annotation>, IXmlEncoder>();

    static {
        encoders.put(XmlAttribute.class, new XmlAttributeEncoder());
        encoders.put(XmlObject.class, new XmlObjectEncoder());
    }

    public XmlParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when tClass is null, objStr is null or empty, the class lacks XmlSerializable
     * or has an empty root, no element has the root tag, or instantiation or reflective access
     * fails; only these three checked exceptions are caught, so other exceptions from the walk
     * propagate.
     */
    @SuppressWarnings("unchecked")
    public static <T> T decode(Class<T> tClass, String objStr) {
        T obj = null;

        if (tClass != null && !TextUtils.isEmpty(objStr)) {

            try {
                XmlSerializable serializable = tClass.getAnnotation(XmlSerializable.class);

                if (serializable != null && !TextUtils.isEmpty(serializable.root())) {
                    String root = serializable.root();
                    // The XML parser keeps tag names as written, and with pretty printing off,
                    // nested nodes that XmlObjectDecoder re-serializes with outerHtml keep their
                    // text untouched.
                    Document doc = Jsoup.parse(objStr, "", Parser.xmlParser());
                    doc.outputSettings().prettyPrint(false);
                    doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                    // The root tag is searched anywhere in the document and only its first match
                    // is decoded; e.g. root "msg" on "<a><msg x='1'/></a>" decodes the inner msg.
                    Element element = doc.getElementsByTag(root).first();

                    if (element == null) {
                        return null;
                    } else {
                        // newInstance needs an accessible no-argument constructor; otherwise
                        // InstantiationException or IllegalAccessException makes the result null.
                        obj = tClass.newInstance();
                        ArrayList<XmlField> fields = collectFields(obj);
                        decodeElement(element, obj, fields);
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                obj = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                obj = null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                obj = null;
            }
        }
        return obj;
    }

    /**
     * Offers every unconsumed field to its decoder at this element, then recurses into child
     * elements in document order; a decoder acts only where the field's parent matches the
     * element's tag, so one field list serves every depth.
     */
    private static void decodeElement(Element element, Object obj, ArrayList<XmlField> fields)
                                                        throws IllegalAccessException, UnsupportedEncodingException {

        if (fields != null && element != null
                && obj != null && !fields.isEmpty()) {

            for (XmlField field : fields) {
                if (!field.isConsumed()) {
                    IXmlDecoder decoder = decoders.get(field.getAnnotation().annotationType());
                    if (decoder != null) {
                        decoder.decode(element, obj, field);
                    }
                }
            }

            for (Element child : element.children()) {
                decodeElement(child, obj, fields);
            }
        }
    }

    //encodeing
    public static String encode(Object obj) {
        // Serialises in XML syntax without pretty printing; null when encodeToDoc gives null.
        Document doc = encodeToDoc(obj);
        return doc == null ? null : doc.toString();
    }

    /**
     * Returns null for a null object, a class without XmlSerializable or with an empty root, a
     * class with no XmlAttribute or XmlObject fields, or on reflection failure; otherwise a
     * document whose top element carries the root tag.
     */
    public static Document encodeToDoc(Object obj) {
        Document doc = null;

        if (obj != null) {
            XmlSerializable serializable = obj.getClass().getAnnotation(XmlSerializable.class);

            if (serializable == null || TextUtils.isEmpty(serializable.root())) {
                return null;
            }

            ArrayList<XmlField> fields = collectFields(obj);

            if (fields != null && !fields.isEmpty()) {
                String root = serializable.root();
                doc = new Document("");
                doc.outputSettings().prettyPrint(false);
                doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                Element rootElement = doc.createElement(root);
                doc.appendChild(rootElement);

                try {
                    // Encoders fill rootElement and may append children, which encodeElement then
                    // visits to place fields whose parent is that child's tag.
                    encodeElement(rootElement, obj, fields);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    doc = null;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    doc = null;
                }
            }
        }

        return doc;
    }

    private static void encodeElement(Element element, Object obj, ArrayList<XmlField> fields)
                                                        throws IllegalAccessException, UnsupportedEncodingException {
        // element.children() is read after the field loop, so child elements created by encoders
        // at this element are visited too; a field whose parent tag never appears in the built
        // tree stays unencoded.
        if (element != null && obj != null && fields != null) {
            for (XmlField field : fields) {
                if (!field.isConsumed()) {
                    IXmlEncoder encoder = encoders.get(field.getAnnotation().annotationType());
                    if (encoder != null) {
                        encoder.encode(element, obj, field);
                    }
                }
            }
            for (Element child : element.children()) {
                encodeElement(child, obj, fields);
            }
        }
    }

    /**
     * Only fields declared directly on the runtime class are scanned, not inherited ones; a field
     * carrying both annotations is treated as XmlAttribute. A null object gives an empty list,
     * never null.
     */
    private static ArrayList<XmlField> collectFields(Object obj) {
        ArrayList<XmlField> fields = null;

        if (obj == null) {
            fields = new ArrayList<XmlField>();
        } else {
            fields = new ArrayList<XmlField>();
            Field[] declaredFields = obj.getClass().getDeclaredFields();

            for (Field field : declaredFields) {
                Annotation annotation = field.getAnnotation(XmlAttribute.class);
                if (annotation == null) {
                    annotation = field.getAnnotation(XmlObject.class);
                }
                if (annotation != null) {
                    fields.add(new XmlField(field, annotation));
                }
            }
        }

        return fields;
    }
}
