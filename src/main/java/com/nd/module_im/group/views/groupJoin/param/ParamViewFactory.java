/*
 * Builds and returns the view for one join parameter from the context, the parameter and its data.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public interface ParamViewFactory {
    ParamBaseView create(Context context, IParam param, Object data);
}
