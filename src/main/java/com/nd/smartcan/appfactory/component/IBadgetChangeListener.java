/*
 * Callback that receives a page name and its new badge status.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 角标变化监听
 */
public interface IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus status);
}
