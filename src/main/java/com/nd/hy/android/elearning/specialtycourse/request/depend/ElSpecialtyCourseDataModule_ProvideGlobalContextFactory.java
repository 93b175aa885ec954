/*
 * Hands the Context from ElSpecialtyCourseDataModule.provideGlobalContext to whoever injects it.
 * Each get calls the module again, and a null answer fails at once instead of reaching the classes
 * that depend on it.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideGlobalContext binding to the component.
 */
public final class ElSpecialtyCourseDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final ElSpecialtyCourseDataModule module;

  public ElSpecialtyCourseDataModule_ProvideGlobalContextFactory(ElSpecialtyCourseDataModule module) {
    // Runs only with assertions enabled; otherwise a null module shows up as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideGlobalContext();
    // A null Context would fail later in some unrelated place, so it is rejected here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<Context> create(ElSpecialtyCourseDataModule module) {
    return new ElSpecialtyCourseDataModule_ProvideGlobalContextFactory(module);
  }
}
