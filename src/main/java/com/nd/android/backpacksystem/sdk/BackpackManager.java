/*
 * A lazily created, process-wide entry point that hands out the backpack SDK's service interfaces.
 * getInstance creates the single shared instance while holding the class lock, so concurrent first
 * calls all receive the same object. The constructor is still public, so other instances can also
 * be created directly. Every getter builds and returns a new implementation object on each call,
 * and nothing is cached here. Callers that want to reuse a service must keep the returned object
 * themselves.
 */
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.serviceInterface.IConfigsService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;
import com.nd.android.backpacksystem.sdk.serviceInterface.IMessageService;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ConfigsServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.FlowerServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.GiftBagServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemLogServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.ItemTypeServiceImpl;
import com.nd.android.backpacksystem.sdk.serviceInterface.impl.MessageServiceImpl;
import com.nd.sdp.imapp.fix.Hack;

public class BackpackManager {

    private static BackpackManager instance;

    /**
     * The whole check-and-create runs inside the lock, so at most one instance is ever stored, at
     * the cost of locking on every call.
     */
    public static BackpackManager getInstance() {
        synchronized (BackpackManager.class) {
            if (instance == null) {
                instance = new BackpackManager();
            }
            return instance;
        }
    }

    public BackpackManager(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * This getter and each one below return a new object per call, so two calls never return the
     * same instance.
     */
    public IGiftBagService getGiftBagService() {
        return new GiftBagServiceImpl();
    }

    public IItemTypeService getItemTypeService() {
        return new ItemTypeServiceImpl();
    }

    public IItemService getItemService() {
        return new ItemServiceImpl();
    }

    public IItemLogService getItemLogService() {
        return new ItemLogServiceImpl();
    }

    public IMessageService getMessageService() {
        return new MessageServiceImpl();
    }

    public IFlowerService getFlowerService() {
        return new FlowerServiceImpl();
    }

    public IConfigsService getConfigsService() {
        return new ConfigsServiceImpl();
    }
}
