/*
 * Declares a supplier that returns a List instance of type T.
 */
package nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation;

import java.util.List;

public interface ITypeInstantiation<T extends List>{

    T getIteratorByType();
}
