/*
 * Data command that fetches areas for one district through the address service's cache DAO, keyed
 * by the district id as a string, and delivers the result to the framework's retrieve listener.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

class AreaRetrieveCommand extends RetrieveDataCommand {

    final AreaPresenter presenter;
    final DistrictInfo info;

    AreaRetrieveCommand(AreaPresenter presenter, DistrictInfo info) {
        this.presenter = presenter;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(Object obj, Map map, boolean arg2) {
        // The listener arrives as an untyped object. It must be an IDataRetrieveListener, or this
        // cast fails.
        IDataRetrieveListener listener = (IDataRetrieveListener) obj;

        retrieveAreaCache(listener, map, arg2);
    }

    public void retrieveAreaCache(IDataRetrieveListener listener,
                                   Map<String, Object> map, boolean forceReload) {

        // The boolean received by retrieveData is passed on unchanged as forceReload, and the map
        // is passed through as given.
        ServiceFactory.INSTANCE.getAddressService().getAddressCacheDao(String.valueOf(info.getId()))
                .get(listener, map, forceReload);
    }

}
