/*
 * Data-free event that marks the end of a web pull-down refresh; parse returns null.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

/**
 * 网页下拉刷新完成
 */
public class DonePullDownEvent implements IEvent {

    @Override
    public Object parse() {
        return null;
    }
}
