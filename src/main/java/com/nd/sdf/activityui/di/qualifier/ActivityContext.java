/*
 * Runtime-retained Dagger qualifier distinguishing an activity-tied binding from others of the
 * same type.
 */
package com.nd.sdf.activityui.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
