/*
 * Dagger member injector for FileListAdapter. injectMembers first runs the injector for the
 * RecyclerView.Adapter superclass, then fills the adapter's package-visible thumbnailHelper field
 * with a TransmitCache from the provider; create is the static factory that builds it.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListAdapter_MembersInjector implements MembersInjector<FileListAdapter> {
  private final MembersInjector<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>> parentInjector;
  private final Provider<TransmitCache> provider;

  public FileListAdapter_MembersInjector(MembersInjector<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>> parentInjector,
      Provider<TransmitCache> provider) {  
    // Asserts run only when assertions are enabled; otherwise a null argument is stored and fails
    // later, inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert provider != null;
    this.provider = provider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(FileListAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // provider.get() is called on every injection; whether each adapter gets the same
    // TransmitCache depends on how the provider is scoped.
    instance.thumbnailHelper = provider.get();
  }

  public static MembersInjector<FileListAdapter> create(MembersInjector<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>> parentInjector,
      Provider<TransmitCache> provider) {  
    return new FileListAdapter_MembersInjector(parentInjector, provider);
  }
}
