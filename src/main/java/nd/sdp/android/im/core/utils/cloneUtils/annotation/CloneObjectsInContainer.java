/*
 * On a field, makes ObjectCloner use the cloners that also clone each element inside arrays and
 * collections.
 */
package nd.sdp.android.im.core.utils.cloneUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CloneObjectsInContainer {
}
