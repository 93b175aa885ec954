package com.nd.sdp.userinfoview.sdk.internal.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier of the time after which a cached user info is stale.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface InvalidDuration {
}
