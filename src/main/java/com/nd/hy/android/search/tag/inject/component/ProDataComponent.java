/*
 * Binds DataComponent's inject method to DataClientModule in Singleton scope, so its scoped
 * bindings are cached per component instance.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        DataClientModule.class
})
public interface ProDataComponent extends DataComponent {
}
