package com.nd.sdp.userinfoview.sdk.internal.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier of the id of the signed-in user.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentUid {
}
