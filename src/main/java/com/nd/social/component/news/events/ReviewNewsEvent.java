/*
 * Wraps a count of news items awaiting review as an event; parse hands back that count boxed as an
 * Integer.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 网页报来“待审核”的资讯数，首页的审核按钮显示它
 */
public class ReviewNewsEvent implements IEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Object parse() {
        return count;
    }
}
