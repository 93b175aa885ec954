/*
 * Data-free event; NoticeDetailAcitivity reloads its web view when one arrives, and parse returns
 * null.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

/**
 * 网页要求刷新公告列表
 */
public class NoticeRefreshEvent implements IEvent {

    @Override
    public Object parse() {
        return null;
    }
}
