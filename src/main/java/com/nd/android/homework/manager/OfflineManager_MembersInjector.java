/*
 * Fills OfflineManager's two @Inject fields, the offline version DAO and ObjectMapperUtils, from
 * Dagger providers. Both providers are held from construction. Each injectMembers call asks each
 * provider for a value, so whether managers share these objects depends on how the providers are
 * scoped. OfflineManager_Factory calls this right after constructing a manager, before its init
 * can read the fields.
 */
package com.nd.android.homework.manager;

import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineManager_MembersInjector implements MembersInjector<OfflineManager> {  
  private final Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider;  
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;
  
  public OfflineManager_MembersInjector(
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider, 
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {  
    assert mLocalOfflineVersionDBDaoProvider != null;
    this.mLocalOfflineVersionDBDaoProvider = mLocalOfflineVersionDBDaoProvider;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
    if(Boolean.FALSE){System.out.println(Hack.class);};
  }

  @Override
  public void injectMembers(OfflineManager instance) {  
    // A null target is rejected with an explicit NullPointerException instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, which lets this class in the same package assign them
    // directly.
    instance.mLocalOfflineVersionDBDao = mLocalOfflineVersionDBDaoProvider.get();
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
  }

  public static MembersInjector<OfflineManager> create(
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider, 
      Provider<ObjectMapperUtils> objectMapperUtilsProvider) {    return new OfflineManager_MembersInjector(mLocalOfflineVersionDBDaoProvider, objectMapperUtilsProvider);
  }
}
