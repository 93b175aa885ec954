/*
 * Gives the error-handling framework a fixed, localized location-failure message for every
 * ActLBSException, whatever its details. getClazz tells the framework which exception type this
 * processor handles.
 */
package com.nd.sdf.activityui.util.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.error.IProcessor;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activityui.R;

/**
 * 地图定位异常处理
 */

public class LBSExceptionProcessor implements IProcessor<ActLBSException> {
    private final Context mContext;

    public LBSExceptionProcessor(Context context) {
        // A null context is rejected at construction because getErrorHint needs it to load the
        // string.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mContext = context;
    }

    @Override
    public Class<ActLBSException> getClazz() {
        return ActLBSException.class;
    }

    @Nullable
    @Override
    public String getErrorHint(@NonNull ActLBSException throwable) {
        return mContext.getString(R.string.act_locate_failed);
    }
}
