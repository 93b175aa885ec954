/*
 * Adapts NoteDataClientModule.provideClient() to a Dagger Factory so the component can wrap it in
 * a scoped provider; get() calls the module each time and rejects a null result.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class NoteDataClientModule_ProvideClientFactory implements Factory<Client>
{
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideClientFactory(NoteDataClientModule module)
    {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Client get()
    {
        // There is no caching here: each get() makes a new UcClient, and the single shared
        // instance comes from the ScopedProvider that wraps this factory.
        Client provided = module.provideClient();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(NoteDataClientModule module)
    {
        return new NoteDataClientModule_ProvideClientFactory(module);
    }

}
