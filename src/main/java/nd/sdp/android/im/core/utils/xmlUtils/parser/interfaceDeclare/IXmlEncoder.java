/*
 * Declares an encoder that takes the value of one XmlField from object o and writes it into the
 * given jsoup root Element.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;

import org.jsoup.nodes.Element;

public interface IXmlEncoder<T extends Annotation> {

    void encode(Element rootNode, Object o, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}
