/*
 * Marks a field holding a nested serializable object, or a list of them, stored as tag elements
 * directly under the element named parent.
 */
package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述XMl字段为节点,如果此节点有多个相同的子节点，则反序列化为List格式
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface XmlObject {
    String tag() default "";

    String parent() default "";
}
