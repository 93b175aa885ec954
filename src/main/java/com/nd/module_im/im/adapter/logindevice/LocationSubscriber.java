/*
 * Receives a location string from an Rx stream and writes it into the holder's locationView. When
 * the stream fails, it shows the fallback text passed to the constructor instead.
 */
package com.nd.module_im.im.adapter.logindevice;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class LocationSubscriber extends Subscriber {
    final String location;
    final LoginDeviceViewHolder holder;

    LocationSubscriber(LoginDeviceViewHolder holder, String location) {
        this.holder = holder;
        this.location = location;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * The error itself is dropped; the row just shows the fallback location.
     */
    @Override
    public void onError(Throwable e) {
        holder.locationView.setText(location);
    }

    /**
     * The cast assumes a String is emitted; showLocation's parameter shadows the location field.
     */
    @Override
    public void onNext(Object o) {
        showLocation((String) o);
    }

    public void showLocation(String location) {
        holder.locationView.setText(location);
    }
}
