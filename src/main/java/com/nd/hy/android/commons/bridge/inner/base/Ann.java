package com.nd.hy.android.commons.bridge.inner.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Wrapper of an annotation instance. Where the runtime keeps the element values of the annotation
 * proxy in a map (the handler's "memberValues"), they are read from there, which avoids a proxy
 * call per element; otherwise hackSuccess() is false and the annotation methods are called.
 */
public abstract class Ann<T extends Annotation> {

    protected final T annotation;
    private Map<String, Object> mElements;

    @SuppressWarnings("unchecked")
    protected Ann(T annotation) {
        this.annotation = annotation;
        try {
            if (Proxy.isProxyClass(annotation.getClass())) {
                InvocationHandler handler = Proxy.getInvocationHandler(annotation);
                // Where the handler has no such field, any failure leaves mElements null and
                // getElement falls back to calling the annotation methods.
                Field field = handler.getClass().getDeclaredField("memberValues");
                field.setAccessible(true);
                mElements = (Map<String, Object>) field.get(handler);
            }
        } catch (Throwable e) {
            mElements = null;
        }
    }

    protected boolean hackSuccess() {
        return mElements != null;
    }

    /**
     * Value of the element with the given name; a default value not stored in the map is read
     * from the annotation method.
     */
    protected Object getElement(String name) {
        // Elements missing from the map, such as those left at their default, read as null here
        // and are looked up through the annotation method.
        Object value = mElements == null ? null : mElements.get(name);
        if (value == null) {
            try {
                value = annotation.annotationType().getMethod(name).invoke(annotation);
            } catch (Exception e) {
                // An unknown element name throws IllegalArgumentException.
                throw new IllegalArgumentException("no element " + name, e);
            }
        }
        return value;
    }

    /**
     * After cleanup every element is read through the annotation methods.
     */
    protected void cleanup() {
        mElements = null;
    }
}
