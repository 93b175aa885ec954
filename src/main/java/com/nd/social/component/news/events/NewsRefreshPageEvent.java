/*
 * A page-refresh event whose only data is the status int given at construction. parse returns
 * null, so receivers read status directly.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * 新闻页面刷新事件
 */
public class NewsRefreshPageEvent implements IEvent {
    /** 新闻刷新状态 */
    public int status;

    public NewsRefreshPageEvent (int status) {
        this.status = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse () {
        return null;
    }
}
