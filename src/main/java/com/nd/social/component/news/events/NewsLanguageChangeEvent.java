/*
 * A signal-only event for a language switch. It has no fields, and parse always returns null.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * 语言切换事件
 */
public class NewsLanguageChangeEvent implements IEvent{
    public NewsLanguageChangeEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
