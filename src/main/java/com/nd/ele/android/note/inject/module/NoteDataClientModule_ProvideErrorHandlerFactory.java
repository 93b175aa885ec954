/*
 * Wraps NoteDataClientModule.provideErrorHandler() in a Dagger Factory; each get() asks the module
 * for a handler and throws NullPointerException if it returns null, because the @Provides method
 * is not @Nullable.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class NoteDataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler>
{
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideErrorHandlerFactory(NoteDataClientModule module)
    {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ErrorHandler get()
    {
        // Each call yields a new BasicErrorHandler; DaggerProNoteDataComponent keeps one through
        // its ScopedProvider.
        ErrorHandler provided = module.provideErrorHandler();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ErrorHandler> create(NoteDataClientModule module)
    {
        return new NoteDataClientModule_ProvideErrorHandlerFactory(module);
    }
}
