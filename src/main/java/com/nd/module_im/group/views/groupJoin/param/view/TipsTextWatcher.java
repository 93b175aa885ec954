/*
 * Writes the trimmed text of the tip box into the view's paramTip after each edit, so the model
 * holds the latest tip without padding.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.text.Editable;

import com.nd.module_im.group.views.groupJoin.param.ParamTextWatcher;

/**
 * 提示类型中信息输入框的监听器.
 */
class TipsTextWatcher extends ParamTextWatcher {
    final ParamTipsView view;

    TipsTextWatcher(ParamTipsView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.paramTip.setTip(s.toString().trim());
    }
}
