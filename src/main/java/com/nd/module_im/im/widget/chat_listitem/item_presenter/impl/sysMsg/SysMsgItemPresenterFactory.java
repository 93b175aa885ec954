/*
 * Eager singleton that maps a system message's command string to its presenter class and builds
 * that presenter by reflection. Three commands are registered: group invitations, group join
 * requests and friend requests. generatePresenter returns null for a null view or message, an
 * empty or unregistered command, or any reflection failure, so callers must handle null.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 系统消息处理器工厂
 */
public class SysMsgItemPresenterFactory {
    private static SysMsgItemPresenterFactory ourInstance = new SysMsgItemPresenterFactory();

    /**
     * Each class needs a public (Context, View, ISystemMessage) constructor, because
     * getConstructor finds only public ones.
     */
    private Map<String, Class> mPresenterContainer;

    public static SysMsgItemPresenterFactory getInstance() {
        return ourInstance;
    }

    private SysMsgItemPresenterFactory() {
        mPresenterContainer = new HashMap<String, Class>();

        // Keys must equal getCommand() exactly; supporting a new command means adding its class
        // here.
        mPresenterContainer.put("NTF_GRP_INVITE", NtfGroupInvitedItemPresenter.class);
        mPresenterContainer.put("NTF_GRP_REQUEST", NtfGroupRequestItemPresenter.class);
        mPresenterContainer.put("NTF_FRD_REQUEST", FriendRequestedItemPresenter.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseSysMsgItemPresenter generatePresenter(BaseSysMsgItemPresenter.View view, ISystemMessage sysMsg) {
        BaseSysMsgItemPresenter presentor = null;

        if (view == null || sysMsg == null || TextUtils.isEmpty(sysMsg.getCommand())) {
            return null;
        }

        // An unregistered command yields null.
        Class clazz = mPresenterContainer.get(sysMsg.getCommand());
        if (clazz == null) {
            return null;
        }

        try {
            // The presenters declare (Context, View, ISystemMessage); they get the IM context, as
            // the base presenter does for its processor.
            Constructor<BaseSysMsgItemPresenter> constructor = clazz.getConstructor(
                (Class<?>)Context.class, (Class<?>)BaseSysMsgItemPresenter.View.class, (Class<?>)ISystemMessage.class);
            presentor = constructor.newInstance(IMSDKGlobalVariable.getContext(), view, sysMsg);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return presentor;
    }
}
