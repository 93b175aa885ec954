/*
 * Turns UpdateStatus events posted on an EventBus into toasts. After registerEvent, the bus calls
 * onEventMainThread on the main thread for each posted UpdateStatus.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import de.greenrobot.event.EventBus;

/**
 * 监听{@link UpdateStatus}对象
 */
public class UpdateStatusTip {

    private Context mCtx;

    public UpdateStatusTip(Context ctx) {
        mCtx = ctx;
    }

    /**
     * 注册事件
     *
     * @see EventBus#register(Object)
     */
    public void registerEvent(EventBus eb) {
        eb.register(this);
    }

    /**
     * 解除注册事件
     *
     * @see EventBus#unregister(Object)
     */
    public void unRegisterEvent(EventBus eb) {
        // Unregister from the same bus before the context goes away, because the bus holds a
        // reference to this object.
        eb.unregister(this);
    }

    /**
     * 事件类型
     */
    private Class<?> getEventType() {
        return UpdateStatus.class;
    }

    /**
     * 事件发生时所调用的方法,这里是在主线程发出的事件<br>
     * 注意:事件的类型一定要与 {@link #getEventType()}方法返回的Class类型一致
     */
    public void onEventMainThread(UpdateStatus status) {
        UpdateStatus.showTip(mCtx, status);
    }

}
