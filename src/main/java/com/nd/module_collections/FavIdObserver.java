/*
 * Listens for key-value data changes, logs each key and value, and reads the value as JSON so that
 * its fav_id field is copied into the activity's favId.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

import org.json.JSONException;
import org.json.JSONObject;

class FavIdObserver implements IKvDataObserver {
    final MainActivity activity;

    FavIdObserver(MainActivity activity) {
        this.activity = activity;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public void onChange(KvDataProviderBase base, String key, String value) {
        Log.e("KvObserver", "key=" + key + "   value=" + value);

        try {
            JSONObject json = new JSONObject(value);
            // If the value is not valid JSON or has no fav_id, a JSONException is thrown. It is
            // printed, and favId keeps its previous value.
            this.activity.favId = (String)json.get("fav_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
