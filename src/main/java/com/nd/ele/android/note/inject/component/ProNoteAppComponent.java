/*
 * Singleton-scoped component type, bound to NoteDataLayerModule, that DaggerProNoteAppComponent
 * implements to serve NoteAppComponent.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = NoteDataLayerModule.class)
@Singleton
public interface ProNoteAppComponent extends NoteAppComponent
{

}
