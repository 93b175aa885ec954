/*
 * Maps an Rx stream's list of IP location lookups to one display string for a login-device row. It
 * uses the first entry's address, or the fallback text given at construction when there is no
 * usable entry.
 */
package com.nd.module_im.im.adapter.logindevice;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;

import rx.functions.Func1;

class LocationMapper implements Func1 {
    final String defaultLocation;
    final LoginDeviceViewHolder holder;

    LocationMapper(LoginDeviceViewHolder holder, String defaultLocation) {
        this.holder = holder;
        this.defaultLocation = defaultLocation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The unchecked cast assumes the upstream emits an ArrayList of IpLocationInfo. Any other type
     * throws ClassCastException inside the stream.
     */
    @Override
    public Object call(Object arg0) {
        return resolveLocation((ArrayList<IpLocationInfo>) arg0);
    }

    /**
     * Null list, empty list and null first element all give defaultLocation. Entries after the
     * first are ignored.
     */
    public String resolveLocation(ArrayList<IpLocationInfo> locations) {
        if(locations == null || locations.isEmpty() || locations.get(0) == null) {
            return defaultLocation;
        }
        else {
            return locations.get(0).getAddress();
        }
    }
}
