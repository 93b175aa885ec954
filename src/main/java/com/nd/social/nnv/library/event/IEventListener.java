package com.nd.social.nnv.library.event;

/**
 *
 * 消息事件监听
 * 为实现解耦，可以定义不同的IEvent，使用时继承IEvent接口
 */
public interface IEventListener<T extends IEvent> {

    /** This method is called whenever the event this listener is watching for gets triggered */
    public void onEvent(T event);
}
