/*
 * Dagger scope annotation; providers bound under it are cached once per subcomponent instance.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import javax.inject.Scope;

@Scope
/**
 * 作用于Activity
 */
public @interface ActivityScope {
}
