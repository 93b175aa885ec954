/*
 * Builds a ParamTipsView and binds it before returning, so any existing tip text is already shown.
 * No type check happens here; a parameter that is not a ParamTip leaves the view unbound, and
 * validate returns false.
 */
package com.nd.module_im.group.views.groupJoin.param.factory;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewFactory;
import com.nd.module_im.group.views.groupJoin.param.view.ParamTipsView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class TipsViewFactory implements ParamViewFactory {

    public TipsViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView create(Context context, IParam param, Object data) {
        ParamTipsView view = new ParamTipsView(context);
        view.bind(param, data);
        return view;
    }
}
