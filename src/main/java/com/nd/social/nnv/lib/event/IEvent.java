/*
 * Contract for an event that can turn itself into a parsed object.
 */
package com.nd.social.nnv.lib.event;

public interface IEvent {

	Object parse();
}
