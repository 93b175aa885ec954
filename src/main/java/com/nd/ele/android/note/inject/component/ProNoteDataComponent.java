/*
 * Singleton-scoped component type, bound to NoteDataClientModule, that DaggerProNoteDataComponent
 * implements to serve NoteDataComponent.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataClientModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = NoteDataClientModule.class)
@Singleton
public interface ProNoteDataComponent extends NoteDataComponent
{

}
