/*
 * Declares a conversion of an arbitrary value into type T.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

public interface IValueCaster<T> {

    T castValue(Object value);
}
