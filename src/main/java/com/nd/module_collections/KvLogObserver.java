/*
 * Receives key-value data change notifications and only logs each key and value at error level
 * under the KvObserver tag.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

class KvLogObserver implements IKvDataObserver {
    final MainActivity activity;

    KvLogObserver(MainActivity activity) {
        this.activity = activity;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * The provider argument is ignored, and nothing is parsed or stored.
     */
    public void onChange(KvDataProviderBase base, String key, String value) {
        Log.e("KvObserver", "key=" + key + "   value=" + value);
    }
}
