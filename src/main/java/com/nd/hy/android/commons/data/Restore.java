/*
 * Runtime-retained field annotation with an optional string value; when omitted, value() falls
 * back to USE_DEFAULT_NAME.
 */
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Restore {

    public static final String USE_DEFAULT_NAME = "";

    String value() default USE_DEFAULT_NAME;
}
