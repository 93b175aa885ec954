/*
 * Starts the photo picker screen from an Activity once a permission check reports its result,
 * passing the stored picker configuration under the CONFIG extra and using the stored request
 * code.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class ActivityConfigLauncher implements Action1 {

    final Activity activity;
    final PickerConfig config;
    final int requestCode;

    ActivityConfigLauncher(Activity activity, PickerConfig config, int requestCode) {
        this.activity = activity;
        this.config = config;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object granted) {
        launch((Boolean) granted);
    }

    /**
     * Only a true result starts the picker and false does nothing; the result later reaches the
     * activity's onActivityResult with requestCode.
     */
    public void launch(Boolean granted) {
        if (granted) {
            Intent starter = new Intent(activity, PhotoPickerActivity.class);
            starter.putExtra("CONFIG", config);
            activity.startActivityForResult(starter, requestCode);
        }
    }
}
