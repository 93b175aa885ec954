package com.nd.sdp.android.module.mutual.common;

import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;

/**
 * A channel module that keeps a badge (unread count or dot) for some of its pages.
 */
public interface IELBadget {

    /**
     * The badge of one page. Listeners are kept per page name, so unregister with the same name
     * and listener.
     */
    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}
