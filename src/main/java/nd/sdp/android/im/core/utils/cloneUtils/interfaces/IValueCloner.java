/*
 * Declares one operation that returns a copy of a given non-null source object.
 */
package nd.sdp.android.im.core.utils.cloneUtils.interfaces;

import android.support.annotation.NonNull;

public interface IValueCloner {
    Object clone(@NonNull Object srcObj);
}
