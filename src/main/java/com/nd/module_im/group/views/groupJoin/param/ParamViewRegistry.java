/*
 * Maps each parameter class to the factory that builds its view, held in a single enum instance.
 * The constructor registers six built-in pairs. register adds a factory or replaces an existing
 * one. createView looks up the parameter's exact runtime class and passes the call to the matching
 * factory.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.factory.NumberViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.PasswordViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.QuestionAndAnswerViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.QuestionViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.TextViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.TipsViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

/**
 * 参数视图注册中心
 * <p>
 * 该注册中心用于管理各类参数的视图，通过register()来注册一个特定参数对应的视图，然后调用createView()来创建
 * 通过注册的参数对应的视图
 */
public enum ParamViewRegistry {
    INSTANCE; // 单例
    /**
     * Keys are exact classes; a later register call with the same class replaces the earlier
     * factory.
     */
    private Map<Class<? extends IParam>, ParamViewFactory> factories = new HashMap<>();

    ParamViewRegistry() {
        this.register(ParamQ.class, new QuestionViewFactory());
        this.register(ParamQA.class, new QuestionAndAnswerViewFactory());
        this.register(ParamPasswd.class, new PasswordViewFactory());
        this.register(ParamInputNumber.class, new NumberViewFactory());
        this.register(ParamDepartment.class, new TextViewFactory());
        this.register(ParamTip.class, new TipsViewFactory());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(Class<? extends IParam> type, ParamViewFactory factory) {
        this.factories.put(type, factory);
    }

    public ParamBaseView createView(Context context, IParam param, Object data) {
        // Lookup uses getClass(), so a subclass of a registered type such as ParamQ finds no
        // factory. A null param throws NullPointerException here.
        ParamViewFactory factory = factories.get(param.getClass());
        ParamBaseView view = null;
        if (factory != null) {
            view = factory.create(context, param, data);
        }
        // Returns null when no factory is registered for the class, so callers must check the
        // result before adding it to a layout.
        return view;
    }
}
