/*
 * Fragment counterpart of the activity config launcher: after a permission result it starts the
 * picker screen with the stored PickerConfig under the CONFIG extra.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class FragmentConfigLauncher implements Action1{
    final Fragment fragment;
    final PickerConfig config;
    final int requestCode;

    FragmentConfigLauncher(Fragment fragment, PickerConfig config, int requestCode) {
        this.fragment = fragment;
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
     * Starting through the fragment sends the result to the fragment's onActivityResult; the
     * intent is built from the host activity, so the fragment must be attached.
     */
    public void launch(Boolean granted) {
        if (granted) {//permission granted
            Intent starter = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
            starter.putExtra("CONFIG", config);
            fragment.startActivityForResult(starter, requestCode);
        }
    }
}
