/*
 * Gives the tag of the top element a class is encoded to and searched for when decoding; defaults
 * to "root".
 */
package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述此类为XML序列化的相关类目
 * 需要产出对象对应的ROOT标签
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface XmlSerializable {
    String root() default "root";
}
