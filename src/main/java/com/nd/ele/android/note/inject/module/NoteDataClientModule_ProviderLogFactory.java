/*
 * Exposes NoteDataClientModule.providerLog() as a Dagger Factory for RestAdapter.Log and refuses a
 * null result with NullPointerException.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class NoteDataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log>
{
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProviderLogFactory(NoteDataClientModule module)
    {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RestAdapter.Log get()
    {
        // Each call makes a new anonymous Log that forwards to NoteLog; the component's
        // ScopedProvider keeps a single one, shared by both API adapters.
        RestAdapter.Log provided = module.providerLog();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RestAdapter.Log> create(NoteDataClientModule module)
    {
        return new NoteDataClientModule_ProviderLogFactory(module);
    }

}
