/*
 * Marks a field written as attribute name on child element tag under element parent, or as that
 * element's text when name is empty, optionally UTF-8 URL-encoded.
 */
package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述xml字段为普通属性
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface XmlAttribute {
    String name() default "";

    String parent() default "";

    String tag() default "";

    boolean isUrlEncode() default false;
}
