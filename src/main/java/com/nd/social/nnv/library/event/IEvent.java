/*
 * Distinguishes message event types; each implementation decides what its parse returns.
 */
package com.nd.social.nnv.library.event;

/**
 * 区分消息事件的唯一标识，业务方实现不同的消息事件接口
 *
 */
public interface IEvent {

    Object parse();
}
