/*
 * Callback that is notified with one event of a specific IEvent subtype.
 */
package com.nd.social.nnv.lib.event;

public interface IEventListener<T extends IEvent> {

	void onEvent(T t);
}
