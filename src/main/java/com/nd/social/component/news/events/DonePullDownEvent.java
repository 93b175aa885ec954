/*
 * An event that carries no data. parse always returns DonePullEnum.DONE_PULL_DOWN, which tells it
 * apart from the pull-up case.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

public class DonePullDownEvent implements IEvent {
    public DonePullDownEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {

        return DonePullEnum.DONE_PULL_DOWN;
    }
}
