/*
 * Badge provider: query a page's current badge status, and add or remove change listeners per
 * page.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 提供 tab 角标的组件
 */
public interface IBadget {

    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}
