/*
 * Runtime-retained Dagger qualifier that marks a binding as the application-level one of its type.
 */
package com.nd.sdf.activityui.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {

}
