/*
 * A separate Dagger scope: bindings marked with it are cached once per component that carries this
 * annotation.
 */
package com.nd.android.homework.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
