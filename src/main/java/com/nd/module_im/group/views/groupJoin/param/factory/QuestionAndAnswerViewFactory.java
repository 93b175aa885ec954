/*
 * Builds a ParamQuestionAndAnswerView and binds it immediately, so the question and answer fields
 * come back filled. The parameter type is not checked here; anything other than a ParamQA leaves
 * the view unbound, and its validate returns false.
 */
package com.nd.module_im.group.views.groupJoin.param.factory;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewFactory;
import com.nd.module_im.group.views.groupJoin.param.view.ParamQuestionAndAnswerView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class QuestionAndAnswerViewFactory implements ParamViewFactory {

    public QuestionAndAnswerViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView create(Context context, IParam param, Object data) {
        ParamQuestionAndAnswerView view = new ParamQuestionAndAnswerView(context);
        view.bind(param, data);
        return view;
    }
}
