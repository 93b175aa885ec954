/*
 * Maps each interval tick to the formatted size of the file at the preview's current URL, ignoring
 * the tick value itself.
 */
package com.nd.android.sdp.common.photopicker;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FileSizeMapper implements Func1 {

    final PreviewActivity activity;

    FileSizeMapper(PreviewActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object tick) {
        return toFileSize((Long)tick);
    }

    /**
     * Reads currentUrl on every call, so the size follows page changes; an empty string means the
     * file is missing or empty.
     */
    public String toFileSize(Long tick) {
        return activity.getFileSize(activity.currentUrl);
    }
}
