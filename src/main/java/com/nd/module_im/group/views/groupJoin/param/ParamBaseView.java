/*
 * Base class for views that each show one join parameter. The constructor gets a themed inflater
 * and calls initViews. bind stores the parameter and its data, then calls updateViews. Subclasses
 * find their child views in initViews, read param and data in updateViews, and report readiness
 * through validate.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数视图基类
 * <p>
 * 每个参数视图通过{@link #bind(IParam, Object)}方法来设置参数及参数类型数据
 * 绑定更新到指定view上
 */
public abstract class ParamBaseView extends LinearLayout {

    protected IParam param;
    protected Object data;
    protected Context context;
    protected LayoutInflater inflater;

    protected abstract void initViews();

    protected abstract void updateViews();

    public abstract boolean validate();

    public ParamBaseView(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        // initViews runs inside the super constructor, before any subclass field initializers. A
        // subclass field set in initViews must therefore have no initializer, or the initializer
        // would overwrite it.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(@NonNull IParam param, @NonNull Object data) {
        this.param = param;
        this.data = data;
        updateViews();
    }
}
