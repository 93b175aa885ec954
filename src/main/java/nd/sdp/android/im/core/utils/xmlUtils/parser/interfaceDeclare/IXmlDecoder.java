/*
 * Declares a decoder that reads a jsoup Element and writes the decoded value for one XmlField into
 * the result object.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;

import org.jsoup.nodes.Element;

public interface IXmlDecoder<T extends Annotation> {

    void decode(Element element, Object result, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}
