/*
 * Receives a Boolean permission result and places a direct call to the stored number only if that
 * result is true and CALL_PHONE is actually granted. Every other outcome shows the same "call
 * authority disabled" toast: an upstream error, a false result, a missing grant, or a failure to
 * start the call.
 */
package com.nd.module_im.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 打电话操作订阅者
 *  */
final class CallPermissionSubscriber extends Subscriber<Boolean> {

    final Context context;
    final String phoneNumber;

    CallPermissionSubscriber(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean passed) {
        callPhone(passed);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
    }

    /**
     * The runtime permission is checked again even when passed is true, so a true result alone
     * never places a call. A null passed throws on unboxing, outside the try block.
     */
    public void callPhone(Boolean passed) {
        if (passed) {
            try {
                int permissionResult = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The number is appended to a tel: URI as given, so 12345 becomes tel:12345.
                    // ACTION_CALL dials without a confirmation screen.
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
            }
        } else {
            ToastUtils.display(context, R.string.im_chat_call_authority_disabled);
        }
    }
}
