/*
 * Dagger scope annotation: bindings marked with it get one instance per component carrying the
 * same annotation.
 */
package com.nd.android.homework.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {


}
