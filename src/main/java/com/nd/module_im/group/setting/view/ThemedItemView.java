/*
 * Base for static setting views such as dividers. The constructor prepares an inflater wrapped in
 * the IM module theme. Each getView call inflates the subclass layout again, so every call returns
 * a new view rather than a cached one.
 */
package com.nd.module_im.group.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ThemedItemView implements ItemView {

    protected Context context;
    protected LayoutInflater inflater;

    public ThemedItemView(Context context) {
        this.context = context;
        this.inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView() {
        // With a null parent, the layout_ attributes on the layout's root are ignored, so the
        // caller sets layout params when it adds the view.
        return inflater.inflate(getLayoutId(), null, false);
    }

    protected abstract int getLayoutId();
}
