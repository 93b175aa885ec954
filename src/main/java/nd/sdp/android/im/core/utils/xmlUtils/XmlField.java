/*
 * Pairs a reflected field with the XML annotation found on it, and carries a consumed flag that
 * decoders and encoders set once the field has been written, so later elements in the same pass
 * skip it.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class XmlField {
    private final Field field;
    private Annotation annotation;
    private boolean consumed = false;

    public XmlField(@NonNull Field field, @NonNull Annotation annotation) {
        this.field = field;
        this.annotation = annotation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setIsConsumed(boolean isConsumed) {
        consumed = isConsumed;
    }

    public Field getField() {
        return field;
    }

    public Annotation getAnnotation() {
        return annotation;
    }
}
