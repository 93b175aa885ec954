package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 文本里的组件地址（cmp://），点击后打开对应页面
 */
public class ComponentClickableSpan extends ClickableSpan {

    private final Context context;
    private final String url;

    public ComponentClickableSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().goPage(context, url);
    }

    /**
     * Turns off the underline; because super is not called, the default link colour from
     * ClickableSpan is not applied either.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
