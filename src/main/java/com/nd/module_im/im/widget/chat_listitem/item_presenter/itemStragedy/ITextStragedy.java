/*
 * Contract that gives the link colour value, looked up with a context.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

public interface ITextStragedy {

    /**
     * 获取链接显示颜色
     */
    int getLinkColor(Context context);


}
