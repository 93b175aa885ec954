/*
 * Finds the ReceiveEvents annotation among a method's own declared annotations and wraps it in a
 * ReceiveEventsAnn, or returns null when the method has none.
 */
package com.nd.hy.android.commons.bus.inner;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.bus.inner.bus.ReceiveEventsAnn;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class AnnBuilder {
    public AnnBuilder(){}

    static ReceiveEventsAnn getReceiveEventsAnn(Method method) {
        final Annotation[] annotations = method.getDeclaredAnnotations();
        for (Annotation ann : annotations) {
            final Class<? extends Annotation> annotationType = ann.annotationType();
            // The match is by exact annotation type, so only ReceiveEvents itself matches, and the
            // first match is returned.
            if (ReceiveEvents.class == annotationType) {
                final ReceiveEventsAnn receiveEventsAnn = new ReceiveEventsAnn((ReceiveEvents) ann);
                return receiveEventsAnn;
            }
        }
        return null;
    }


}
