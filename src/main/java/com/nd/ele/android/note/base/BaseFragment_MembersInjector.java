/*
 * Injects a BaseFragment by first running the BaseCoreFragment injector and then storing the data
 * layer its provider returns.
 */
package com.nd.ele.android.note.base;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<NoteDataLayer> mNoteDataLayerProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    // These checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNoteDataLayerProvider != null;
    this.mNoteDataLayerProvider = mNoteDataLayerProvider;
    if (Boolean.FALSE) {
		System.out.println(Hack.class);
	}
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected before this subclass's own field is filled.
    supertypeInjector.injectMembers(instance);
    instance.mNoteDataLayer = mNoteDataLayerProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {  
      // Factory that takes the same two arguments as the constructor and returns a new injector.
      return new BaseFragment_MembersInjector(supertypeInjector, mNoteDataLayerProvider);
  }
}
