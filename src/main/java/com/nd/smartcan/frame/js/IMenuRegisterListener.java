package com.nd.smartcan.frame.js;

import java.util.Map;

/**
 * An activity that lets pages add items to its menu.
 */
public interface IMenuRegisterListener {
    /**
     * Same contract as the menu methods of IActivityProxy: params describe the items, and id names
     * one item to remove.
     */
    boolean registerMenu(Map<String, String> params);

    boolean unRegisterMenu(String id);
}
