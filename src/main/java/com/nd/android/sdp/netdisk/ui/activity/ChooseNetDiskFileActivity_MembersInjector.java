/*
 * Fills the @Inject fields of ChooseNetDiskFileActivity: it first runs the supertype's injector,
 * then sets localFileUtil from its provider. create only wraps the constructor.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ChooseNetDiskFileActivity after those of its supertype.
 */
public final class ChooseNetDiskFileActivity_MembersInjector implements MembersInjector<ChooseNetDiskFileActivity> {
  private final MembersInjector<ChooseNetDiskFileActivity> supertypeInjector;
  private final Provider<LocalFileUtil> localFileUtilProvider;

  public ChooseNetDiskFileActivity_MembersInjector(MembersInjector<ChooseNetDiskFileActivity> supertypeInjector, Provider<LocalFileUtil> localFileUtilProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument shows up
    // later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localFileUtilProvider != null;
    this.localFileUtilProvider = localFileUtilProvider;
  }

  @Override
  public void injectMembers(ChooseNetDiskFileActivity instance) {
    // A null instance fails at once with a clear message instead of later at the field store.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether instances are shared depends on the provider.
    instance.localFileUtil = localFileUtilProvider.get();
  }

  public static MembersInjector<ChooseNetDiskFileActivity> create(MembersInjector<ChooseNetDiskFileActivity> supertypeInjector, Provider<LocalFileUtil> localFileUtilProvider) {
    return new ChooseNetDiskFileActivity_MembersInjector(supertypeInjector, localFileUtilProvider);
  }
}
