/*
 * Fills a BaseCompatActivity's injected field: the superclass injector runs first, then the data
 * layer is taken from its provider and stored in the activity.
 */
package com.nd.ele.android.note.base;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<NoteDataLayer> mNoteDataLayerProvider;

  public BaseCompatActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {
    // Both dependencies are checked only when assertions are enabled; otherwise a null would
    // surface later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNoteDataLayerProvider != null;
    this.mNoteDataLayerProvider = mNoteDataLayerProvider;
    if (Boolean.FALSE) {
		System.out.println(Hack.class);
	}
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    // A null activity fails fast with a NullPointerException rather than being partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection, so each activity gets whatever instance its
    // binding supplies.
    instance.mNoteDataLayer = mNoteDataLayerProvider.get();
  }

  public static MembersInjector<BaseCompatActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<NoteDataLayer> mNoteDataLayerProvider) {  
      return new BaseCompatActivity_MembersInjector(supertypeInjector, mNoteDataLayerProvider);
  }
}
