package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Accepts the invitation to a group ("gid") for another component, in the background.
 */
public class ReceiveEvent_AcceptGroupInvitation extends ReceiveEvent_Base {

    private static final String HANDLE_ACCEPT_GROUP_INVITATION = "acceptGroupInvitation";

    public ReceiveEvent_AcceptGroupInvitation() {
        super("", HANDLE_ACCEPT_GROUP_INVITATION, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        if (par == null || par.get("gid") == null) {
            return null;
        }
        // gid is parsed before any work starts. A value like "abc" or "12.5" returns null and
        // nothing is sent.
        final long gid;
        try {
            gid = Long.parseLong(par.get("gid").toString());
        } catch (NumberFormatException e) {
            return null;
        }
        // The accept call runs on an io thread and this method returns null at once, so the caller
        // never learns the outcome.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // gid goes back to text from the parsed long, so "007" is sent as "7".
                    _IMManager.instance.getMyGroups().acceptInvitation(String.valueOf(gid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged; nothing retries it.
                Log.w("AcceptGroupInvitation", "accept invitation failed: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        });
        return null;
    }
}
