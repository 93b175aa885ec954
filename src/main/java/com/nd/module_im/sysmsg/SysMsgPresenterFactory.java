/*
 * Singleton registry that maps a system-message command string to a SysMsgPresenter class and
 * builds presenters by reflection. Classes are registered up front through registerClasses.
 * createPresenter then looks up the message's command and calls that class's three-argument
 * constructor, returning null whenever no presenter can be built.
 */
package com.nd.module_im.sysmsg;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * 系统消息的显示和操作的执行,这个factory是单例模式
 */
public class SysMsgPresenterFactory {

    private static SysMsgPresenterFactory instance = new SysMsgPresenterFactory();
    private Map<String, Class> classes = new HashMap<String, Class>();

    public static SysMsgPresenterFactory getInstance() {
        return instance;
    }

    private SysMsgPresenterFactory() {
    }

    /**
     * 注册系统消息command与对应的SysMsgPresenter类，遇到已注册的command时停止注册
     */
    public void registerClasses(Map<String, Class> classes) {
        if (null != classes) {
            for (Map.Entry<String, Class> entry : classes.entrySet()) {
                if (!this.classes.containsKey(entry.getKey())) {
                    // An existing mapping is never replaced, and entries already added in this
                    // call stay registered even if a later key stops the loop.
                    this.classes.put(entry.getKey(), entry.getValue());
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 根据消息构造SysMsgItemPresenter
     */
    public SysMsgPresenter createPresenter(Context context,
                                                       SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        if (null == msg || TextUtils.isEmpty(msg.getCommand())) {
            return null;
        }
        Class<? extends SysMsgPresenter> clazz = classes.get(msg.getCommand());
        if (null == clazz) {
            return null;
        }
        SysMsgPresenter item = null;
        try {
            // getConstructor finds only public constructors, so the class needs a public one
            // taking exactly Context, SystemMessageImpl and View.
            item = clazz.getConstructor(Context.class, SystemMessageImpl.class, BaseSysMsgItemPresenter.View.class).newInstance(context,msg, view);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Null here means construction failed, and the exception was only printed.
        return item;
    }
}
