/*
 * Supplies long-click menu templates for SDPMessageAdapter and returns a new
 * DefaultMessageLongClickMenuTemplate on each call, so no template instance is shared between
 * presses.
 */
package com.nd.module_im.im.adapter;

import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

class DefaultMenuTemplateFactory implements IMessageLongClickMenuTemplate.Factory{

    final SDPMessageAdapter adapter;

    DefaultMenuTemplateFactory(SDPMessageAdapter adapter) {
        this.adapter = adapter;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        return new DefaultMessageLongClickMenuTemplate();
    }
}
