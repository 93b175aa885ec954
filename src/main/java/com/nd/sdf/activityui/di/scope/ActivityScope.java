package com.nd.sdf.activityui.di.scope;

import javax.inject.Scope;

/**
 * Scope for Activity life
 */
@Scope
public @interface ActivityScope {
}
