/*
 * Registers one target object with the event bus in onStart and unregisters it in onStop, so the
 * two calls should come in pairs. The postCommand overloads add nothing of their own and forward
 * their arguments unchanged to the static CommandHandler methods.
 */
package com.nd.smartcan.frame.view;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * 页面代理类，用于界面向Logic层分派请求的协助事务。
 */
public final class PageDelegate 
{
    /**
     * The same object is registered and unregistered, so it is fixed at construction.
     */
    private Object mTarget;
    public PageDelegate(Object target) {
        this.mTarget = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 界面启动时调用此方法，负责协助界面进行通信事务。
     */
    public void onStart() {
        EventBus.registerAnnotatedReceiver(mTarget);
    }
    
    /**
     * 界面停止时调用此方法，负责协助界面进行通信事务的释放。
     */
    public void onStop() {
        EventBus.unregisterAnnotatedReceiver(mTarget);
    }
    
    /**
     * 保持对 {@link CommandHandler#postCommand(Command, CommandCallback) postCommand } 方法的引用
     */
    public <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
        // The shared type T ties the command's result type to its callback's type.
        CommandHandler.postCommand(command, callback);
    }

    /**
     * 保持对 CommandHandler#postCommand(RetrieveDataCommand, T, Map, boolean) 方法的引用
     *
     * @param command       命令
     * @param listener      回调
     * @param param         参数
     * @param force         是否强制
     */
    public <T> void postCommand(RetrieveDataCommand<T> command, T listener, Map<String, Object> param, boolean force) {
        // Unlike the first overload, the listener itself has type T, and the parameter map and
        // force flag pass through untouched.
        CommandHandler.postCommand(command, listener, param, force);
    }

}
